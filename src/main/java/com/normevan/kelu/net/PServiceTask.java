/*
 * Wraps one fixed URL and a PserviceListener: execNetTask sends a cacheable request and reports
 * only success or failure, never the parsed response.
 */
package com.normevan.kelu.net;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normevan.kelu.model.NetBaseBean;

/**
 * execNetTask sends through the request queue this instance built.
 */
public class PServiceTask extends BaseNetManager {
    private Context mCtx;
    private String mUrl;
    PserviceListener mListener;

    /**
     * The listener must be non-null, since both callbacks call it without a check.
     */
    public PServiceTask(Context ctx, String url, PserviceListener listener) {
        super(ctx);
        mCtx = ctx;
        mUrl = url;
        mListener = listener;
    }

    /**
     * 请求mUrl，结果通过PserviceListener回调
     */
    public <T extends NetBaseBean> void execNetTask(Class<T> clazz) {
        // Caching is on, so when online any cached entry for mUrl is cleared before the request
        // goes out.
        getNetMsgBase(
                mUrl, true, clazz, new Response.Listener<T>() {

                    @Override
                    public void onResponse(T response) {
                    	mListener.onSuccess();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    	mListener.onError();
                    }
                });

    }

    /**
     * Callbacks carry no data; callers needing the response body must use getNetMsgBase directly.
     */
    public interface PserviceListener {
        void onSuccess();

        void onError();
    }

}
