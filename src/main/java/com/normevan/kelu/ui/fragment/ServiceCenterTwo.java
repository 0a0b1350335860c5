/*
 * Loads a list from the server and shows it in an expandable list whose groups are kept open.
 * onAttach stores the activity. onCreateView inflates the layout, installs a collapse listener,
 * shows the dialog and requests the data through DataGetter.getCantact. On success the response
 * list backs a new ExpandableAdapter and every group is expanded; otherwise a toast reports the
 * server's message or a connection failure.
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
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.ui.adapter.ExpandableAdapter;
import com.normevan.kelu.utils.MainJumpUtils;

import java.util.ArrayList;

public class ServiceCenterTwo extends Fragment {
    Context context;
    Dialog dialog;
    View view;
    TextView mTextView;
    ExpandableListView ListView;
    DataGetter dataGetter;
    ArrayList<ProductBean> bean;
    ExpandableAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v("Contentfragment", "Contentfragment_onCreate");
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context=activity;
		
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.v("Contentfragment", "Contentfragment_onCreateView");
        view = inflater.inflate(R.layout.fragment_content_two, container, false);
        // context must already be set by onAttach, which the framework runs before this method.
        dataGetter = DataGetter.getInstance(context);
        ListView=(ExpandableListView)view.findViewById(R.id.expandable_ListView);
        dialog=MainJumpUtils.createLoadingDialog(context, "加载中.....");
        // Groups stay expanded: re-expand any group the user collapses
        ListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                // Expanding inside the collapse callback undoes each collapse, so tapping a group
                // header leaves the group open.
                ListView.expandGroup(groupPosition);
            }
        });
        dialog.show();
        dataGetter.getCantact( new Response.Listener<ProductRequstBean>() {



			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					if (response.succ==1) {
						dialog.cancel();
						bean=response.getData();
						// Each successful response builds a new adapter, which replaces any
						// earlier one.
						adapter=new ExpandableAdapter(context, bean);
						ListView.setAdapter(adapter);
						// The loop runs after setAdapter so that expandGroup sees the new
						// adapter's groups; it opens each index from 0 to getGroupCount() - 1.
						for (int i = 0; i < adapter.getGroupCount(); i++) {
							ListView.expandGroup(i);
						} 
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
  
}
