/*
 * Shows one item's details with an image gallery and five tabbed text-and-image sections. onCreate
 * reads the "fid" and "flag" extras, binds the views, shows a loading dialog and sends one of
 * three DataGetter detail requests, chosen by flag. A successful response keeps the first returned
 * ProductBean in the bean field and gives the remaining items to the gallery adapter. It also
 * fills the title and the first section. After that, the RadioGroup listener reads bean to swap
 * the section image and text as tabs change. The top buttons either finish the activity or jump
 * back to MainActivity.
 */
package com.normevan.kelu.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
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
import com.normevan.kelu.ui.adapter.GalleryAdaptert;
import com.normevan.kelu.ui.fragment.DetalisFragment;
import com.normevan.kelu.utils.MainJumpUtils;
import com.normevan.kelu.widgets.GalleryFlows;

import java.util.ArrayList;

public class DetailsActivity extends BaseActivity {

	/**
	 * Every tab reads from bean.get(0); before a successful response has filled bean, a tap does
	 * nothing.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		// Each case does the same four steps for its own pair of ProductBean fields. It switches
		// the TabHost by tag and sets startLeft to the tab's index times img's width. It loads or
		// hides the section image. Then it paints the checked button white and the other four in
		// detil_textcolor.
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (bean == null || bean.isEmpty()) {
				return;
			}
			switch (checkedId) {
			case R.id.radio_news:
				tabHost.setCurrentTabByTag("news");
				// The first tab is index 0, so its offset is 0. The later cases multiply the width
				// by 1 to 4; for example, the vote tab gives 4 × img.getWidth().
				startLeft = 0;
				// A null URL hides the image view instead of leaving the previous tab's picture in
				// place. A non-null URL resets the placeholder and error drawables and then loads
				// the URL through the shared loader.
				if (bean.get(0).getDescriptionimg() != null) {
					detal_image.setVisibility(View.VISIBLE);
					detal_image.setDefaultImageResId(R.drawable.delt_img);
					detal_image.setErrorImageResId(R.drawable.delt_img);
					detal_image.setImageUrl(bean.get(0).getDescriptionimg(),
							loader);
				} else {
					detal_image.setVisibility(View.GONE);
				}
				// A null text becomes an empty string, so a section with no text clears the
				// previous tab's text rather than keeping it.
				text.setText(bean.get(0).getDescriptionwenzi() == null ? ""
						: bean.get(0).getDescriptionwenzi());
				radio_news.setTextColor(getResources()
						.getColor(R.color.white));
				radio_topic.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_pic.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_follow.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_vote.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				break;
			case R.id.radio_topic:
				tabHost.setCurrentTabByTag("topic");
				startLeft = img.getWidth();
				if (bean.get(0).getPfunctionimg() != null) {
					detal_image.setVisibility(View.VISIBLE);
					detal_image.setDefaultImageResId(R.drawable.delt_img);
					detal_image.setErrorImageResId(R.drawable.delt_img);
					detal_image.setImageUrl(bean.get(0).getPfunctionimg(),
							loader);
				} else {
					detal_image.setVisibility(View.GONE);
				}
				text.setText(bean.get(0).getPfunctionwenzi() == null ? ""
						: bean.get(0).getPfunctionwenzi());
				radio_news.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_topic.setTextColor(getResources().getColor(
						R.color.white));
				radio_pic.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_follow.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_vote.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				break;
			case R.id.radio_pic:
				tabHost.setCurrentTabByTag("picture");
				startLeft = img.getWidth() * 2;
				if (bean.get(0).getPtraitimg() != null) {
					detal_image.setVisibility(View.VISIBLE);
					detal_image.setDefaultImageResId(R.drawable.delt_img);
					detal_image.setErrorImageResId(R.drawable.delt_img);
					detal_image.setImageUrl(bean.get(0).getPtraitimg(),
							loader);
				} else {
					detal_image.setVisibility(View.GONE);
				}
				text.setText(bean.get(0).getPtraitwenzi() == null ? ""
						: bean.get(0).getPtraitwenzi());
				radio_news.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_topic.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_pic.setTextColor(getResources().getColor(
						R.color.white));
				radio_follow.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_vote.setTextColor(getResources().getColor(
						R.color.detil_textcolor));

				break;
			case R.id.radio_follow:
				tabHost.setCurrentTabByTag("follow");
				startLeft = img.getWidth() * 3;
				if (bean.get(0).getParameterimg() != null) {
					detal_image.setVisibility(View.VISIBLE);
					detal_image.setDefaultImageResId(R.drawable.delt_img);
					detal_image.setErrorImageResId(R.drawable.delt_img);
					detal_image.setImageUrl(bean.get(0).getParameterimg(),
							loader);
				} else {
					detal_image.setVisibility(View.GONE);
				}
				text.setText(bean.get(0).getParameterwenzi() == null ? ""
						: bean.get(0).getParameterwenzi());
				radio_news.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_topic.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_pic.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_follow.setTextColor(getResources().getColor(
						R.color.white));
				radio_vote.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				break;
			case R.id.radio_vote:
				tabHost.setCurrentTabByTag("vote");
				startLeft = img.getWidth() * 4;
				if (bean.get(0).getOtherimg() != null) {
					detal_image.setVisibility(View.VISIBLE);
					detal_image.setDefaultImageResId(R.drawable.delt_img);
					detal_image.setErrorImageResId(R.drawable.delt_img);
					detal_image.setImageUrl(bean.get(0).getOtherimg(),
							loader);
				} else {
					detal_image.setVisibility(View.GONE);
				}
				text.setText(bean.get(0).getOtherwenzi() == null ? ""
						: bean.get(0).getOtherwenzi());
				radio_news.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_topic.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_pic.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_follow.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_vote.setTextColor(getResources().getColor(
						R.color.white));
				break;
			}
		}
	};
	/**
	 * Horizontal offset of the checked tab, a multiple of img's width from 0 to 4; it is
	 * recomputed on every tab change.
	 */
	int startLeft;
	RadioButton radio_news, radio_topic, radio_pic, radio_follow, radio_vote;
	RadioGroup radioGroup;
	TabHost tabHost;
	ImageView img, lv_left, homepage_btn;
	TextView text, title1, title2;
	RelativeLayout bottom_layout;
	GalleryAdaptert adapter;
	private GalleryFlows mGalleryFlow;
	NetworkImageView detal_image;
	ImageView btn_login_about;
	Bundle bundle;
	DataGetter dataGetter;
	int fid, flag;
	Intent intent;
	DefaultImageLoader loader;
	/**
	 * Holds at most the single product shown by the tabs; it is null until a successful response
	 * arrives.
	 */
	ArrayList<ProductBean> bean;
	private DetalisFragment.IGalleryClickListener mGalleryClickListener;
	private DetalisFragment.IGalleryChangeListener mGalleryChangeListener;
	public static View view;
	Context mContext;
	Dialog dialog;
	int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.detalis_activity);
			intent = getIntent();
			// Both extras default to 0, so an Intent without "flag" takes the first request
			// branch, and one without "fid" asks for id "0".
			fid = intent.getIntExtra("fid", 0);
			flag = intent.getIntExtra("flag", 0);
			dataGetter = DataGetter.getInstance(DetailsActivity.this);
			// The dialog is created here and shown before the request. Each response path, whether
			// success, failure code or network error, cancels it.
			dialog = MainJumpUtils.createLoadingDialog(DetailsActivity.this,
					"加载中.....");
			loader = DefaultImageLoader.getInstance(BaseApplication
					.getInstance());
			tabHost = (TabHost) this.findViewById(R.id.tabhosts);
			btn_login_about = (ImageView) findViewById(R.id.btn_login_about);
			homepage_btn = (ImageView) findViewById(R.id.homepage_btn);
			radio_news = (RadioButton) findViewById(R.id.radio_news);
			radio_topic = (RadioButton) findViewById(R.id.radio_topic);
			radio_pic = (RadioButton) findViewById(R.id.radio_pic);
			radio_follow = (RadioButton) findViewById(R.id.radio_follow);
			radio_vote = (RadioButton) findViewById(R.id.radio_vote);
			detal_image = (NetworkImageView) findViewById(R.id.detal_image);
			text = (TextView) findViewById(R.id.gaishu);
			radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
			radioGroup.setOnCheckedChangeListener(checkedChangeListener);
			// img is created in code rather than found in the layout; the tab listener uses only
			// its width.
			img = new ImageView(DetailsActivity.this);
			lv_left = (ImageView) findViewById(R.id.iv_left);
			title1 = (TextView) findViewById(R.id.title1);
		} catch (Exception e) {

		}

		mGalleryFlow = (GalleryFlows) findViewById(R.id.product_imgs_gallery);
		// Only flag values 0, 1 and 2 send a request below; any other value sends none, so none of
		// the cancel calls runs.
		dialog.show();
		if (flag == 0) {
			// The id is sent as a decimal string, e.g. fid 42 becomes "42".
			dataGetter.getProductprdetail(fid + "",
					new Response.Listener<ProductRequstBean>() {

						@Override
						public void onResponse(ProductRequstBean response) {
							try {
								// A succ value of 1 marks success; any other value shows the
								// server's msg in a toast.
								if (response.succ == 1) {
									// The dialog is cancelled before the list is read, so it
									// closes even if the code below throws and the exception is
									// swallowed.
									dialog.cancel();
									// The field gets a fresh list before any item is read. If
									// getData() is empty, get(0) throws, the field stays an empty
									// list, and the tab listener's isEmpty check makes taps do
									// nothing.
									bean = new ArrayList<ProductBean>();
									// first item is the product itself, the rest feed the gallery
									ArrayList<ProductBean> bean = response
											.getData();
									// Writes through DetailsActivity.this because the local list
									// declared just above shadows the field with the same name.
									DetailsActivity.this.bean.add(response
											.getData().get(0));
									// Drops the product from the local list only. For example, a
									// response with 4 items leaves the field holding item 0 and
									// the gallery showing the other 3.
									bean.remove(0);
									adapter = new GalleryAdaptert(
											DetailsActivity.this, bean, 1);
									mGalleryFlow.setAdapter(adapter);
									// Title and first-section text use the same null-to-empty rule
									// as the tab listener, so this initial view matches what
									// tapping the first tab would show.
									title1.setText(DetailsActivity.this.bean
											.get(0).getPrname() == null ? ""
											: DetailsActivity.this.bean.get(0)
													.getPrname());
									text.setText(DetailsActivity.this.bean
											.get(0).getDescriptionwenzi() == null ? ""
											: DetailsActivity.this.bean.get(0)
													.getDescriptionwenzi());
									// Mirrors the first tab's image handling. The description
									// image is shown when present and the view is hidden when the
									// URL is null.
									if (DetailsActivity.this.bean.get(0)
											.getDescriptionimg() != null) {
										detal_image
												.setVisibility(View.VISIBLE);
										detal_image
												.setDefaultImageResId(R.drawable.delt_img);
										detal_image
												.setErrorImageResId(R.drawable.delt_img);
										detal_image.setImageUrl(
												DetailsActivity.this.bean
														.get(0)
														.getDescriptionimg(),
												loader);
									} else {
										detal_image.setVisibility(View.GONE);
									}
								} else {
									Toast.makeText(DetailsActivity.this,
											response.msg, Toast.LENGTH_SHORT)
											.show();
									dialog.cancel();
								}
							} catch (Exception e) {

							}
						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(DetailsActivity.this, "无法连接服务器，请重试！",
									Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					});
		} else if (flag == 1) {
			// Flag 1 uses a different request, but its success and error handling repeat the flag
			// 0 branch step for step.
			dataGetter.getSuccessdetail(fid + "",
					new Response.Listener<ProductRequstBean>() {

						@Override
						public void onResponse(ProductRequstBean response) {
							try {
								if (response.succ == 1) {
									dialog.cancel();
									bean = new ArrayList<ProductBean>();
									ArrayList<ProductBean> bean = response
											.getData();
									DetailsActivity.this.bean.add(response
											.getData().get(0));
									bean.remove(0);
									adapter = new GalleryAdaptert(
											DetailsActivity.this, bean, 1);
									mGalleryFlow.setAdapter(adapter);
									title1.setText(DetailsActivity.this.bean
											.get(0).getPrname() == null ? ""
											: DetailsActivity.this.bean.get(0)
													.getPrname());
									text.setText(DetailsActivity.this.bean
											.get(0).getDescriptionwenzi() == null ? ""
											: DetailsActivity.this.bean.get(0)
													.getDescriptionwenzi());
									if (DetailsActivity.this.bean.get(0)
											.getDescriptionimg() != null) {
										detal_image
												.setVisibility(View.VISIBLE);
										detal_image
												.setDefaultImageResId(R.drawable.delt_img);
										detal_image
												.setErrorImageResId(R.drawable.delt_img);
										detal_image.setImageUrl(
												DetailsActivity.this.bean
														.get(0)
														.getDescriptionimg(),
												loader);
									} else {
										detal_image.setVisibility(View.GONE);
									}

								} else {
									Toast.makeText(DetailsActivity.this,
											response.msg, Toast.LENGTH_SHORT)
											.show();
									dialog.cancel();
								}
							} catch (Exception e) {

							}
						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							dialog.cancel();
							Toast.makeText(DetailsActivity.this, "无法连接服务器，请重试！",
									Toast.LENGTH_SHORT).show();
						}
					});

		} else if (flag == 2) {
			// Flag 2 is the third request, handled the same way as the other two branches.
			dataGetter.getSoludetail(fid + "",
					new Response.Listener<ProductRequstBean>() {

						@Override
						public void onResponse(ProductRequstBean response) {
							try {
								if (response.succ == 1) {
									dialog.cancel();
									bean = new ArrayList<ProductBean>();
									ArrayList<ProductBean> bean = response
											.getData();
									DetailsActivity.this.bean.add(response
											.getData().get(0));
									bean.remove(0);
									adapter = new GalleryAdaptert(
											DetailsActivity.this, bean, 1);
									mGalleryFlow.setAdapter(adapter);
									title1.setText(DetailsActivity.this.bean
											.get(0).getPrname() == null ? ""
											: DetailsActivity.this.bean.get(0)
													.getPrname());
									text.setText(DetailsActivity.this.bean
											.get(0).getDescriptionwenzi() == null ? ""
											: DetailsActivity.this.bean.get(0)
													.getDescriptionwenzi());
									if (DetailsActivity.this.bean.get(0)
											.getDescriptionimg() != null) {
										detal_image
												.setVisibility(View.VISIBLE);
										detal_image
												.setDefaultImageResId(R.drawable.delt_img);
										detal_image
												.setErrorImageResId(R.drawable.delt_img);
										detal_image.setImageUrl(
												DetailsActivity.this.bean
														.get(0)
														.getDescriptionimg(),
												loader);
									} else {
										detal_image.setVisibility(View.GONE);
									}
								} else {
									Toast.makeText(DetailsActivity.this,
											response.msg, Toast.LENGTH_SHORT)
											.show();
									dialog.cancel();
								}
							} catch (Exception e) {

							}
						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							dialog.cancel();
							Toast.makeText(DetailsActivity.this, "无法连接服务器，请重试！",
									Toast.LENGTH_SHORT).show();

						}
					});

		}

		// Finishing returns to whatever screen started this activity.
		btn_login_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		homepage_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// MainActivity receives flag 1 as an extra in this Intent.
				intent.putExtra("flag", 1);
				intent.setClass(DetailsActivity.this, MainActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the
				// activities above it, including this one, are removed rather than a new copy
				// being stacked on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

	}

}
