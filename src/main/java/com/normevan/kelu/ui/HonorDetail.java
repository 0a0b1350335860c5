/*
 * Shows one honor entry. It reads the "catid" and "time" extras from the launching intent and
 * calls getHonor with that catid and an empty page string. The title, content and image come from
 * the first item of the returned data. Two header buttons either go back to MainActivity, clearing
 * activities above it, or finish this screen.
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

public class HonorDetail extends BaseActivity {

	NetworkImageView honor_img;
	TextView honor_name, honor_content;
	DefaultImageLoader  loader;
	DataGetter dataGetter;
	Dialog dialog;
	ArrayList<ProductBean> bean;
	Intent intent;
	ImageView homepage_btn,btn_login_about;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.honor_detail);
			intent=getIntent();
			honor_name = (TextView) findViewById(R.id.honor_name);
			honor_content = (TextView) findViewById(R.id.honor_content);
			honor_img = (NetworkImageView) findViewById(R.id.honor_img);
			homepage_btn = (ImageView) findViewById(R.id.homepage_btn);
			btn_login_about=(ImageView)findViewById(R.id.btn_login_about);
			loader = DefaultImageLoader
					.getInstance(BaseApplication.getInstance());
			dataGetter = DataGetter.getInstance(this);
			dialog = MainJumpUtils.createLoadingDialog(this, "加载中.....");

		} catch (Exception e) {
		}
		// catid holds the aid that HonorActivity put into the intent for the tapped row.
		String catid=intent.getStringExtra("catid");
		String time=intent.getStringExtra("time");
		dialog.show();
		// The request is sent from onCreate, so the entry is fetched again each time the activity
		// is created.
		dataGetter.getHonor(catid,"",new Response.Listener<ProductRequstBean>() {
			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					if(response.succ==1){
						dialog.cancel();
						bean=response.getData();
						// Only element 0 is used. An empty data list makes get(0) throw, and the
						// surrounding catch stops the rest, so the views keep their layout
						// contents.
						honor_name.setText(bean.get(0).getTitle());
						// Eight leading spaces indent the start of the content text.
						honor_content.setText("        "+bean.get(0).getContent());
						// delt_img is used both while the image loads and when loading fails.
						honor_img.setDefaultImageResId(R.drawable.delt_img);
						honor_img.setErrorImageResId(R.drawable.delt_img);
						// An empty URL makes NetworkImageView show its default image, delt_img.
						honor_img.setImageUrl(
								bean.get(0)==null?"":bean.get(0).getUploadpath(), loader);
					}else{
						Toast.makeText(getApplicationContext(), response.msg, Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				} catch (Exception e) {
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				dialog.cancel();
				Toast.makeText(getApplicationContext(), "无法连接服务器，请重试！", Toast.LENGTH_SHORT).show();
			}
		});
		//跳转首页
		homepage_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("flag", 1);
				intent.setClass(HonorDetail.this, MainActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity
				// in the task, this one included.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		//跳转返回上一页
		btn_login_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closes this screen and returns to the one that launched it.
				finish();
			}
		});
	}
}
