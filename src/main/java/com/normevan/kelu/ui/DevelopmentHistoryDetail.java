/*
 * Shows one development-history entry. onCreate reads the "catid" extra set by the list screen,
 * shows the loading dialog and calls DataGetter.getDevelopmen with that id in the first argument
 * and an empty page argument. On success, only the first returned entry fills the title, content
 * and image views; otherwise the server message or a connection error is shown as a toast. The
 * home button returns to MainActivity with flag 1 on a cleared-top stack, and the back button
 * finishes this screen.
 */
package com.normevan.kelu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.net.image.DefaultImageLoader;
import com.normevan.kelu.utils.MainJumpUtils;

import java.util.ArrayList;

public class DevelopmentHistoryDetail extends BaseActivity{
	TextView development_histor_name,development_histor_eg_name,development_histor_content;
	DefaultImageLoader loader;
	NetworkImageView development_histor_img;
	DataGetter dataGetter;
	/**
	 * Holds the entry's aid as the list screen stored it under "catid"; the "time" extra sent
	 * alongside it is not read here.
	 */
	String catid;
	ArrayList<ProductBean> bean;
	Intent intent;
	ImageView btn_login_about;
	ImageView  homepage_btn;
	Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.development_history_detail);
			 intent = getIntent();
			 dialog = MainJumpUtils.createLoadingDialog(this, "加载中.....");
			 development_histor_name = (TextView)findViewById(R.id.development_histor_name);
			 development_histor_eg_name = (TextView)findViewById(R.id.development_histor_eg_name);
			 development_histor_content =(TextView) findViewById(R.id.development_histor_content);
			 development_histor_img =(NetworkImageView) findViewById(R.id.development_histor_img);
			 btn_login_about = (ImageView) findViewById(R.id.btn_login_about);
			 homepage_btn = (ImageView) findViewById(R.id.homepage_btn);
			 loader = DefaultImageLoader.getInstance(BaseApplication.getInstance());
			 dataGetter = DataGetter.getInstance(this);
			 catid = intent.getStringExtra("catid");
			 // The dialog is shown before the request starts, and each response path cancels it.
			 dialog.show();
			 
			
		} 
		catch (Exception e) {
		
		}
		dataGetter.getDevelopmen(catid,"", new Response.Listener<ProductRequstBean>() {


			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					if(response.succ == 1){
						dialog.cancel();
						// Only element 0 of the returned list is used; an empty list makes get(0)
						// throw, which the catch swallows, leaving the dialog already cancelled
						// and the views blank.
						bean = response.getData();
						development_histor_name.setText(bean.get(0).getTitle());
						development_histor_content.setText(bean.get(0).getContent());
						// Default and error images are set before setImageUrl, so the placeholder
						// shows while the image loads and stays if loading fails.
						development_histor_img.setDefaultImageResId(R.drawable.delt_img);
						development_histor_img.setErrorImageResId(R.drawable.delt_img);
						development_histor_img.setImageUrl(bean.get(0) ==null ?"":bean.get(0).getUploadpath(), loader);}else{
									Toast.makeText(DevelopmentHistoryDetail.this, response.msg, Toast.LENGTH_SHORT).show();
									dialog.cancel();
								}
				} catch (Exception e) {
		
				}
			} 
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(DevelopmentHistoryDetail.this, "无法连接服务器，请重试！", Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
		}); 
		
		
		
		homepage_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("flag",1);
				intent.setClass(DevelopmentHistoryDetail.this, MainActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task has the
				// activities above it closed, so both this screen and the list are removed.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});
		
		
		btn_login_about.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// Returning this way goes back to the list screen, which still holds the pages it
				// loaded.
				DevelopmentHistoryDetail.this.finish();
				
			}
		});
		
	}

}
