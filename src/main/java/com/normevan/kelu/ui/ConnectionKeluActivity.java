/*
 * Shows the contact screen: one text block and one optional image fetched with
 * DataGetter.getContact. The loading dialog opens in onCreate and is cancelled on any reply or
 * error. On success, the first item's content fills the text. The second item's upload path, when
 * present, loads through the shared DefaultImageLoader; otherwise the image view is hidden.
 */
package com.normevan.kelu.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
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

public class ConnectionKeluActivity extends BaseActivity {
	DataGetter dataGetter;
	TextView c_text;
	NetworkImageView c_image;
	Dialog dialog;
	ArrayList<ProductBean> bean;
	DefaultImageLoader loader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
		setContentView(R.layout.activity_connection_kelu);
		dataGetter = DataGetter.getInstance(this);
		dialog = MainJumpUtils.createLoadingDialog(this, "加载中.....");
		loader = DefaultImageLoader.getInstance(BaseApplication
				.getInstance());
		c_text = (TextView) findViewById(R.id.c_text);
		c_image = (NetworkImageView) findViewById(R.id.c_image);
		dialog.show();
		
		}catch(Exception e){
			
		}
		dataGetter.getContact(new Response.Listener<ProductRequstBean>() {

			 @Override
			public void onResponse(ProductRequstBean response) {
				try {
					if (response.succ == 1) {
						// The dialog is cancelled before the items are read, so a null or short
						// data list still closes it before get(0) or get(1) throws into the empty
						// catch.
						dialog.cancel();
						bean = response.getData();
						// First item holds the text, second the image
						c_text.setText(bean.get(0).getContent());
						// A null path and an empty path both count as no image; GONE also takes
						// the view's space out of the layout.
						if(bean.get(1).getUploadpath()!=null&&!bean.get(1).getUploadpath().equals("")){
							c_image.setDefaultImageResId(R.drawable.delt_img);
							c_image.setErrorImageResId(R.drawable.delt_img);
							c_image.setImageUrl(bean.get(1).getUploadpath(), loader);
						}else{
							c_image.setVisibility(View.GONE);
						}
					} else {
						Toast.makeText(ConnectionKeluActivity.this, response.msg,
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				} catch (Exception e) {

				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.cancel();
				Toast.makeText(ConnectionKeluActivity.this, "无法连接服务器，请重试！",
						Toast.LENGTH_SHORT).show();

			}
		});

	}
}
