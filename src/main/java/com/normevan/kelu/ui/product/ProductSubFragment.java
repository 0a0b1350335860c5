/*
 * Loads the sub-category list for the fid passed to newInstance in a single request and shows it
 * through a ProductSubAdapter. onAttach must supply the host, which serves both as the Context and
 * as the SubProductClickListener. onCreateView shows a loading dialog, requests the data, and
 * cancels the dialog on success, on server failure or on network error. Tapping a row sends its
 * position and parsed catid to the host.
 */
package com.normevan.kelu.ui.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.ui.adapter.ProductSubAdapter;
import com.normevan.kelu.utils.MainJumpUtils;

/**
 *  产品分类
 */
public class ProductSubFragment extends Fragment {

    private SubProductClickListener mSubListener;
    private ListView mSubList;

    static final String ARG_FID = "fid";

    DataGetter dataGetter;


    public static ProductSubFragment newInstance(int fid) {
        ProductSubFragment f = new ProductSubFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_FID, fid);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mSubListener = (SubProductClickListener) activity;
            // context is set only after the cast succeeds, so it is never assigned for a host that
            // lacks the callback.
            context = activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + " must implement SubProductClickListener subProduct...");
        }
    }

    ProductSubAdapter adapter;
    Context context;
    int fid;
    Dialog dialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Runs each time the view is created, including when the fragment returns from the back
        // stack, so the list is fetched again at that point.
        View subProduct = inflater.inflate(R.layout.fragment_sub_list,
                container, false);

        mSubList = (ListView) subProduct
                .findViewById(R.id.fragment_sub_list_lyt);
        dialog = MainJumpUtils.createLoadingDialog(context, "加载中.....");
        fid = getArguments().getInt(ARG_FID);
        dataGetter = DataGetter.getInstance(context);
        dialog.show();
        dataGetter.getProductthree(String.valueOf(fid), new Response.Listener<ProductRequstBean>() {
            @Override
            public void onResponse(ProductRequstBean response) {
                try {
                    // succ 1 means success; each successful response gets a new adapter around its
                    // data rather than being appended.
                    if (response.succ==1){
                        dialog.cancel();
                        adapter = new ProductSubAdapter(context, response.getData());
                        mSubList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else{
                        dialog.cancel();
                        // Any other succ value shows the server's msg and leaves the list as it
                        // was.
                        Toast.makeText(context, response.msg, Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.cancel();
                Toast.makeText(context, "无法连接服务器，请重试！", Toast.LENGTH_SHORT).show();
            }
        });

        return subProduct;
    }

    // 添加点击监听
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSubList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductBean bean = (ProductBean) parent.getItemAtPosition(position);
                // catid is parsed as the fid for the host; a non-numeric catid throws
                // NumberFormatException.
                mSubListener.subProductListener(position,Integer.parseInt(bean.getCatid()));
            }
        });
    }

    // 点击监听接口
    public interface SubProductClickListener {
        public void subProductListener(int position, int fid);
    }
}
