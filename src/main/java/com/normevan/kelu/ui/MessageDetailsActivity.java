/*
 * Shows one message found by the "catid" extra, using DataGetter.getHongdetail. The first returned
 * item gives the title and body, and the "time" extra is shown as the time. Up to two of the
 * remaining items give image URLs for img_msg and img_msg2, in that order. The header buttons
 * either finish the screen or go back to MainActivity, clearing activities above it.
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
import java.util.List;

public class MessageDetailsActivity extends BaseActivity {
	/**
	 * bean1 ends up as the same list as bean after its first item is removed.
	 */
	ArrayList<ProductBean> bean, bean1;
	TextView title_msg, context_msg, time;
	String catid, times;
	Intent intent;
	NetworkImageView img_msg;
	DataGetter dataGetter;
	Dialog dialog;
	List<NetworkImageView> view;
	/**
	 * The order of these ids sets which view each remaining item fills: item 0 goes to img_msg and
	 * item 1 to img_msg2.
	 */
	int[] img = new int[] { R.id.img_msg, R.id.img_msg2 };
	DefaultImageLoader loader;
	ImageView homepage_btn,btn_login_about;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_message);
			intent = getIntent();
			catid = intent.getStringExtra("catid");
			times = intent.getStringExtra("time");
			title_msg = (TextView) findViewById(R.id.title_msg);
			context_msg = (TextView) findViewById(R.id.context_msg);
			img_msg = (NetworkImageView) findViewById(R.id.img_msg);
			btn_login_about=(ImageView)findViewById(R.id.btn_login_about);
			homepage_btn=(ImageView)findViewById(R.id.homepage_btn);
			time = (TextView) findViewById(R.id.time);
			dataGetter = DataGetter.getInstance(this);
			dialog = MainJumpUtils.createLoadingDialog(this, "加载中.....");
			loader = DefaultImageLoader.getInstance(BaseApplication
					.getInstance());
			view = new ArrayList<NetworkImageView>();
		} catch (Exception e) {
		}
		// The view list is built in the order of img, so its indexes match the loop in the
		// response handler.
		for (int id : img) {
			NetworkImageView vv = (NetworkImageView) findViewById(id);
			view.add(vv);
		}
		dialog.show();
		dataGetter.getHongdetail(catid,
				new Response.Listener<ProductRequstBean>() {
					@Override
					public void onResponse(ProductRequstBean response) {
						try {
							if (response.succ == 1) {
								dialog.cancel();
								bean = response.getData();
								title_msg.setText(bean.get(0).getTitle());
								// The time text comes from the intent extra, not from the
								// response.
								time.setText(times);
								context_msg.setText(bean.get(0).getContent());
								// Removing the header item shifts the rest down. For example, data
								// [A, B, C] becomes [B, C], so B fills img_msg and C fills
								// img_msg2.
								bean.remove(0);
								bean1 = bean;
								// The loop stops at the smaller of the list size and 2. With one
								// remaining item only img_msg gets a URL; with none, both views
								// keep their layout contents.
								for(int i=0;i<bean1.size()&&i<2;i++){
									view.get(i).setDefaultImageResId(R.drawable.delt_img);
									view.get(i).setErrorImageResId(R.drawable.delt_img);
									// A null item gives an empty URL, so the view shows delt_img.
									view.get(i).setImageUrl(bean.get(i)==null?"":bean.get(i).getUploadpath(),loader);
								}
							} else {
								dialog.cancel();
								Toast.makeText(getApplicationContext(),
										response.msg, Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception e) {
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						dialog.cancel();
						Toast.makeText(getApplicationContext(), "无法连接服务器，请重试！",
								Toast.LENGTH_SHORT).show();
					}
				});
		btn_login_about.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		homepage_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("flag", 1);
				intent.setClass(MessageDetailsActivity.this, MainActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity,
				// this detail screen included.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}
}
