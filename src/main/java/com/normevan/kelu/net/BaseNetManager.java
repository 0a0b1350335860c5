/*
 * Sends network requests through a Volley RequestQueue that each instance creates in its
 * constructor. getNetMsgBase chooses cached or uncached delivery, while getLongNetMsgBase sets a
 * longer timeout with one retry; both build a GsonRequest for the given response class and pass
 * results to the supplied listeners.
 */
package com.normevan.kelu.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.normevan.kelu.model.NetBaseBean;
import com.normevan.kelu.net.request.GsonRequest;
import com.normevan.sdk.utils.NetworkUtils;

public class BaseNetManager {
    private RequestQueue mRequestQueue;
    
    private Context mContext;
    public BaseNetManager(Context ctx) {
        init(ctx);
        mContext = ctx;
    }

    private void init(Context ctx) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(ctx);
        }
    }

    /**
     * 
     * desc() 网络请求基类封装
     * @param url
     * @param canCache
     * @param clazz
     * @param listener
     * @param errorListener
     */
    public <T extends NetBaseBean> void getNetMsgBase(String url, boolean canCache,
            Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        GsonRequest<T> request = new GsonRequest<T>(url, clazz,
                null, listener, errorListener);
        // With caching on and the device online, the entry under this request's cache key is
        // removed first so a fresh response is fetched; offline it stays, so an earlier cached
        // response can still be served.
        if (!canCache) {
            request.setShouldCache(false);
        } else {
            // 有网络时先清除旧缓存，保证拿到最新数据
            if (NetworkUtils.isNetworkConnected(mContext)) {
                mRequestQueue.getCache().remove(request.getCacheKey());
            }
            request.setShouldCache(true);
        }
        mRequestQueue.add(request);
    }

    /**
     * 注意：如果调用此方法，超时的异常处理需要在调用端写入
     * 
     * 重试次数为1次，超时时间为10秒 
     */
    public <T extends NetBaseBean> void getLongNetMsgBase(String url,
            Class<T> clazz, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        GsonRequest<T> request = new GsonRequest<T>(url, clazz, null,
                listener, errorListener);
        // Volley grows the timeout by itself times the multiplier: 10 s for the first try, 20 s
        // for the one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        mRequestQueue.add(request);
    }
}
