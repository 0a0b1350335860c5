/*
 * Shows the about screen: five tappable sections and five network images. onCreate binds the
 * views, shows a loading dialog and asks DataGetter for the about data. The response fills the
 * images in order from each item's thumbnail through the shared DefaultImageLoader. Tapping a
 * section opens ViewPagerActivity at that section's page, the home button returns to MainActivity,
 * and the back image finishes this screen.
 */
package com.normevan.kelu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.normevan.kelu.ui.fragment.FragMain;
import com.normevan.kelu.utils.MainJumpUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener,FragMain.ImainScaleJump{
	LinearLayout Enterprise_Profile, Development_History, Connection_Kelu,
			News_Center, Honor;
	private ImageView homepage_btn;
	DataGetter dataGetter;
	Dialog dialog;
	private ImageView btn_login_about;
	List<NetworkImageView> imageList;
	List<TextView> textList;
	ArrayList<ProductBean> bean;
	DefaultImageLoader loader;
	/**
	 * Image view ids in the order response items fill them, so item 0 goes to the first id and
	 * item 4 to the last; this is the same order as the index each section passes to
	 * ViewPagerActivity in onClick.
	 */
	int[] image = { R.id.img_enterprise_Profile, R.id.img_development_History,
			R.id.img_news_Center, R.id.img_honor, R.id.img_connection_Kelu };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_about_us_ss);
			dataGetter = DataGetter.getInstance(this);
			// Images cached by its BitmapCache are shared with every other screen that calls
			// getInstance.
			loader = DefaultImageLoader.getInstance(BaseApplication
					.getInstance());
			homepage_btn = (ImageView) findViewById(R.id.homepage_btn);
			btn_login_about = (ImageView) findViewById(R.id.btn_login_about);
			imageList = new ArrayList<NetworkImageView>();
			textList = new ArrayList<TextView>();
			dialog = MainJumpUtils.createLoadingDialog(this, "加载中.....");
			Enterprise_Profile = (LinearLayout) findViewById(R.id.Enterprise_Profile);
			Development_History = (LinearLayout) findViewById(R.id.Development_History);
			Connection_Kelu = (LinearLayout) findViewById(R.id.Connection_Kelu);
			News_Center = (LinearLayout) findViewById(R.id.News_Center);
			Honor = (LinearLayout) findViewById(R.id.Honor);
		} catch (Exception e) {

		}
		// Collects the views in id order, so response index i maps to imageList index i.
		for (int i : image) {
			NetworkImageView img = (NetworkImageView) this.findViewById(i);
			imageList.add(img);
		}

		Enterprise_Profile.setOnClickListener(this);
		Development_History.setOnClickListener(this);
		Connection_Kelu.setOnClickListener(this);
		News_Center.setOnClickListener(this);
		Honor.setOnClickListener(this);
		homepage_btn.setOnClickListener(this);
		btn_login_about.setOnClickListener(this);
		// The dialog is shown before the request, and every response branch and the error listener
		// cancel it.
		dialog.show();
		dataGetter.getAbout(new Response.Listener<ProductRequstBean>() {

			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					if (response.succ == 1) {
						// The dialog is cancelled before the items are read, so it closes even if
						// the handling below throws into the empty catch.
						dialog.cancel();
						bean = response.getData();
						// A null or empty data list leaves every image view unset.
						int len = bean == null ? 0 : bean.size();
						if (bean == null || len == 0) {
							return;
						} else {
							// The loop expects at most five items, one per view; a sixth item
							// would make imageList.get(5) throw, and the catch below absorbs that
							// after the first five views are set.
							for (int i = 0; i < len; i++) {
								imageList.get(i).setDefaultImageResId(R.drawable.delt_img);
								imageList.get(i).setErrorImageResId(R.drawable.delt_img);
								// A null item gets an empty URL, for which NetworkImageView shows
								// the default image and loads nothing.
								imageList.get(i).setImageUrl(
										bean.get(i) == null ? "" : bean.get(i)
												.getThumbnail(), loader);
							}
						}

					} else {
						// Any succ other than 1 shows the response's msg and leaves the images
						// untouched.
						Toast.makeText(AboutUsActivity.this, response.msg,
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				} catch (Exception e) {

				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(AboutUsActivity.this, "无法连接服务器，请重试！",
						Toast.LENGTH_SHORT).show();
				dialog.cancel();

			}
		});
	}

	@Override
	public void onClick(View v) {
		// One Intent is prepared per tap and is filled only in the branch that launches an
		// activity.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_login_about:
			finish();
			break;
		case R.id.homepage_btn: {
			try{
			intent.putExtra("flag", 1);
			intent.setClass(AboutUsActivity.this, MainActivity.class);
			// CLEAR_TOP removes the activities above an existing MainActivity; the flag extra 1
			// goes with it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			}catch(Exception e){
				
			}
		}
			break;
		case R.id.Enterprise_Profile:
			try{	
			// index picks the page ViewPagerActivity opens, 0 to 4 across the five sections.
			intent.putExtra("index", 0);
			intent.setClass(AboutUsActivity.this, ViewPagerActivity.class);
			startActivity(intent);
			}catch(Exception e){
				
			}
			break;
		case R.id.Development_History:
			try{
			intent.putExtra("index", 1);
			intent.setClass(AboutUsActivity.this, ViewPagerActivity.class);
			startActivity(intent);
			}catch(Exception e){
			}
			break;
		case R.id.News_Center:
			try{
			intent.putExtra("index", 2);
			intent.setClass(AboutUsActivity.this, ViewPagerActivity.class);
			startActivity(intent);
			}catch(Exception e){
				
			}
			break;
		case R.id.Honor:
			try{
			intent.putExtra("index", 3);
			intent.setClass(AboutUsActivity.this, ViewPagerActivity.class);
			startActivity(intent);
			}catch(Exception e){
				
			}
			break;
		case R.id.Connection_Kelu:
			try{
			intent.putExtra("index", 4);
			intent.setClass(AboutUsActivity.this, ViewPagerActivity.class);
			startActivity(intent);
			}catch(Exception e){
				
			}
		}
	}

	@Override
	public void mainButtonClick(int code) {
		// Jump codes from FragMain are passed to MainJumpUtils, while fiveButtonTouch is accepted
		// and does nothing.
		MainJumpUtils.getInstance(this).execJump(code);		
	}

	@Override
	public void fiveButtonTouch(int code) {
	}
}
