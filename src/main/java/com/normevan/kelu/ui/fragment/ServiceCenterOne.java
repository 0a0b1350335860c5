/*
 * Shows a block of text fetched from the server. onAttach keeps the host activity as context.
 * onCreateView inflates the layout, builds and shows the dialog, and asks DataGetter for the
 * content. The Volley callbacks close the dialog and then either write the first item's content
 * into the text view or show a toast. onDestroy dismisses the dialog if the screen goes away
 * before an answer arrives.
 */
package com.normevan.kelu.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.utils.MainJumpUtils;

import java.util.ArrayList;

public class ServiceCenterOne extends Fragment {
    /**
     * Host activity set in onAttach and used for the dialog and toasts; it is null before attach.
     */
    Context context;
    Dialog dialog;
    View view;
    TextView mTextView;
    DataGetter dataGetter;
    /**
     * Items from the last successful response; only the first one is shown.
     */
    ArrayList<ProductBean> bean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v("Contentfragment", "Contentfragment_onCreate");
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        // A request still pending leaves its loading dialog open; it goes with the screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.v("Contentfragment", "Contentfragment_onCreateView");
        view = inflater.inflate(R.layout.fragment_content, container, false);
        dataGetter = DataGetter.getInstance(BaseApplication.getInstance());
        // context is set in onAttach, which the framework calls before onCreateView, so the
        // dialog is built on the host activity.
        dialog=MainJumpUtils.createLoadingDialog(context, "加载中.....");
        mTextView=(TextView)view.findViewById(R.id.fragment_context_context);
        dialog.show();
        dataGetter.getPromise(new Response.Listener<ProductRequstBean>() {
			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					// A succ value of 1 marks success, and any other value shows the server's msg.
					// If the list is empty, get(0) throws after the dialog is already cancelled,
					// and the catch drops the exception, so the view keeps its laid-out text.
					if (response.succ==1) {
						dialog.cancel();
						bean=response.getData();
						mTextView.setText(bean.get(0).getContent());
					} else {
						dialog.cancel();
						Toast.makeText(context, response.msg, Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
				}
			
				
			}
			
			
		},  new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				dialog.cancel();
				Toast.makeText(context, "无法连接服务器，请重试！", Toast.LENGTH_SHORT).show();
			}
		});
     
        return view;
    }
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context=activity;
		
	} 
  
}
