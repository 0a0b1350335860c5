/*
 * Shows a page-by-page product list for the category id passed to newInstance. Each page is
 * fetched through DataGetter and appended to one ArrayList that backs a ProductAdapter. onAttach
 * must run first, because it supplies the Context used for DataGetter, the loading dialog and the
 * toasts, and it supplies the host activity that receives item clicks. onCreateView fetches page
 * 1, or rebuilds the list from the saved response, and the footer button fetches pageIndex + 1.
 * setList advances pageIndex and stores the response in bean only when succ is 1, and
 * onActivityCreated forwards a tapped item's parsed catid to the host.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.ui.adapter.ProductAdapter;
import com.normevan.kelu.utils.MainJumpUtils;
import com.normevan.sdk.LogX;

import java.util.ArrayList;

/**
 *  产品列表 Fragment
 */
public class ProductFragment extends Fragment {

    ProductRequstBean bean;
    ArrayList<ProductBean> beans;
    private String mType;
    private int fid;
    Dialog dialog;

    private static final String ARG_INDEX = "index";
    /**
     * The index travels in the arguments Bundle so it survives re-creation by the framework;
     * onCreateView reads it back into fid.
     */
    public static ProductFragment newInstance(int index){

        ProductFragment f = new ProductFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        f.setArguments(args);

        return f;
    }
    DataGetter dataGetter;
    Context context;
    View subProduct;
    private ListView mListView;

    ProductAdapter adapter;
    private View loadMoreView;
    private Button loadMoreButton;
    /**
     * Page number of the last page asked for. It starts at 1, and rises when the next page
     * arrives.
     */
    int pageIndex = 1;

    public int getFid(){
        return fid;
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        try {
            subProduct = inflater.inflate(R.layout.fragment_list, container, false);
            beans = new ArrayList<>();
            // The footer holding the load-more button is added to the ListView before any adapter
            // is set; on platforms before API 19, addFooterView throws if it is called after
            // setAdapter.
            loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.load_more,null);
            loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
            mListView = (ListView) subProduct.findViewById(R.id.fragment_list_lyt);
            loadMoreView.invalidate();
            mListView.addFooterView(loadMoreView);
            // fid stays at its default 0 until this line runs, so getFid only reflects the
            // argument once the view has been created.
            fid = getArguments().getInt(ARG_INDEX);
            // context was set in onAttach, which the framework runs before onCreateView, so
            // DataGetter and the dialog get the host activity.
            dataGetter = DataGetter.getInstance(context);
            dialog = MainJumpUtils.createLoadingDialog(context, "加载中.....");
        }catch (Exception e){
        }
        // Only a fresh creation requests the page in pageIndex. A restore reads the response saved in
        // onSaveInstanceState instead.
        if (savedInstanceState==null){
            LogX.e(this, "onCreateView+onCreateView"+savedInstanceState);
            setList(fid, pageIndex);
        }else{
            // bean holds only the latest successful response, so after several pages a restore
            // rebuilds the list from that one page's items.
            bean = (ProductRequstBean) savedInstanceState.getSerializable("bean");
            if (bean!=null){
                beans.addAll(bean.getData());
                adapter = new ProductAdapter(context, beans);
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

        setListListener();
        // pageIndex only rises when a page succeeds, so a failed request is asked for again on the
        // next tap: with pageIndex 1 each tap asks for page 2 until page 2 succeeds and pageIndex
        // becomes 2.
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setList(fid, pageIndex + 1);
            }
        });
        return subProduct;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // bean is null until a first page succeeds, and restoring that null skips the list
        // rebuild.
        outState.putSerializable("bean", bean);
        super.onSaveInstanceState(outState);
    }

    private OnProductClickedListener mProductListener;

    // 点击列表内容的接口回掉
    public interface OnProductClickedListener {
        public void onProductClicked(String type, int position, int fid);
    }
	
   

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        try {
            // Fails at attach time with a ClassCastException naming the activity if it does not
            // implement the callback.
            mProductListener = (OnProductClickedListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnProductClickedListener");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 设置ListView
     */
    private void setList(int fid,int page) {
        // The dialog is shown before each request and cancelled in the success branch, in the
        // failure-message branch and in the network error listener.
        dialog.show();
        dataGetter.getProducttow(String.valueOf(fid), String.valueOf(page), new Response.Listener<ProductRequstBean>() {
            @Override
            public void onResponse(ProductRequstBean response) {
                try {

                    // succ 1 marks success; any other value shows the server's msg and leaves the
                    // list and pageIndex unchanged.
                    if (response.succ==1){
                        dialog.cancel();
                        bean = response;
                        pageIndex = page;
                        // Pages are appended to the same list, so page 2's rows follow page 1's
                        // rows.
                        beans.addAll(bean.getData());
                        // The adapter is created once around beans; later pages only need
                        // notifyDataSetChanged because the adapter reads the same list.
                        if (adapter == null) {
                            adapter = new ProductAdapter(context,beans);
                            mListView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        dialog.cancel();
                        Toast.makeText(context, response.msg, Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){

                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.cancel();
                Toast.makeText(context,"无法连接服务器，请重试！", Toast.LENGTH_SHORT).show();
            }
        });

    }
	
	
	
    private void setListListener() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductBean productBean = (ProductBean) parent.getItemAtPosition(position);
                // catid is a string parsed to int and passed as the fid for the host; a
                // non-numeric value throws NumberFormatException.
                mProductListener.onProductClicked(mType, position, Integer.parseInt(productBean.getCatid()));
            }
        });
    }

}
