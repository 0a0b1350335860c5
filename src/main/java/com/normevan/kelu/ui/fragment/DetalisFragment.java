/*
 * Shows the detail page of one item fetched from the server by id, with a five-way selector over
 * its description sections and a gallery of further entries. newInstance stores fid, flag and
 * index as arguments, and onCreateView reads them back, shows a loading dialog and lets flag pick
 * one of three DataGetter requests. A successful response puts its first element into bean and the
 * rest into the gallery adapter. The radio listener later reads bean to swap the shown text and
 * image. mContext must be set by onAttach before onCreateView runs, which the fragment lifecycle
 * ensures, and index picks which host activity the left icon calls.
 */
package com.normevan.kelu.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.net.image.DefaultImageLoader;
import com.normevan.kelu.ui.SuccessfulCasesActivity;
import com.normevan.kelu.ui.TheSolutionActivity;
import com.normevan.kelu.ui.adapter.GalleryAdaptert;
import com.normevan.kelu.ui.product.ProductServerActivity;
import com.normevan.kelu.utils.MainJumpUtils;
import com.normevan.kelu.widgets.GalleryFlows;

import java.util.ArrayList;

public class DetalisFragment extends Fragment {
	Context mContext;
	TabHost tabHost;
	NetworkImageView detal_image;
	RadioButton radio_news, radio_topic, radio_pic, radio_follow, radio_vote;
	RadioGroup radioGroup;
	Dialog dialog;
	DataGetter dataGetter;
	DefaultImageLoader loader;
	TextView text;
	/**
	 * Set to a new list only inside a success branch, so it stays null until the first response
	 * with succ == 1 and then holds at most that response's first element; the radio listener
	 * treats null and empty alike.
	 */
	ArrayList<ProductBean> bean;
	Bundle bundle;
	/**
	 * Offset of the chosen tab, set by the radio listener to the tab's position times img's width,
	 * from 0 for news up to 4 for vote.
	 */
	int startLeft;
	ImageView img;
	/**
	 * Public, and replaced by a fresh inflation on each onCreateView call.
	 */
	public View view;
	ImageView lv_left;
	RelativeLayout bottom_layout;
	TextView title1, title2;
	/**
	 * Picks the host activity that the left icon's click handler casts to: 1, 2, or any other
	 * value.
	 */
	int index;
	/**
	 * fid is the item id sent as a string to the server; flag selects the request: 0 uses
	 * getProductprdetail, 1 getSuccessdetail, 2 getSoludetail, and any other value sends no
	 * request.
	 */
	int fid, flag;
	GalleryAdaptert adapter;
	private GalleryFlows mGalleryFlow;
	private IGalleryChangeListener mGalleryChangeListener;
	private IGalleryClickListener mGalleryClickListener;

	/**
	 * Callback type for a gallery page change, stored by one setGalleryEventListener overload.
	 */
	public interface IGalleryChangeListener {
		void onPageSelected(int position);
	}

	/**
	 * Callback type for a gallery item click, carrying a product id and a selection value; stored
	 * by the other overload.
	 */
	public interface IGalleryClickListener {
		void onProductGallery(String productId, int select);
	}

	/**
	 * Packs the three values into the arguments Bundle, which the framework keeps when it
	 * re-creates the fragment; onCreateView reads them back, and a missing key reads as 0.
	 */
	public static DetalisFragment newInstance(int fid, int flag, int index) {
		DetalisFragment f = new DetalisFragment();
		Bundle args = new Bundle();
		args.putInt("fid", fid);
		args.putInt("flag", flag);
		args.putInt("index", index);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Bundle bundle = getArguments();
		fid = bundle.getInt("fid");
		flag = bundle.getInt("flag");
		// Both helpers take mContext, which onAttach has already set by this point.
		dataGetter = DataGetter.getInstance(mContext);
		dialog = MainJumpUtils.createLoadingDialog(mContext, "加载中.....");
		// An earlier view must be detached from its previous parent before reuse
		if (view != null) {
			// view outlives each onCreateView of this fragment, so it can still sit in an
			// earlier container. Adding a view that already has a parent throws
			// IllegalStateException, so it is detached first.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		// Inflating with a null root applies no layout params from container and attaches nothing
		// here; the framework adds the returned view itself.
		try {
			view = inflater.inflate(R.layout.detalis_fragment, null);
		} catch (InflateException e) {
		}
		loader = DefaultImageLoader.getInstance(BaseApplication.getInstance());
		tabHost = (TabHost) view.findViewById(R.id.tabhosts);
		index = getArguments().getInt("index");
		radio_news = (RadioButton) view.findViewById(R.id.radio_news);
		radio_topic = (RadioButton) view.findViewById(R.id.radio_topic);
		radio_pic = (RadioButton) view.findViewById(R.id.radio_pic);
		radio_follow = (RadioButton) view.findViewById(R.id.radio_follow);
		radio_vote = (RadioButton) view.findViewById(R.id.radio_vote);

		detal_image = (NetworkImageView) view.findViewById(R.id.detal_image);
		text = (TextView) view.findViewById(R.id.gaishu);
		radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
		// Every case in this listener reads bean.get(0), and bean is assigned only after a
		// successful response; until then a tap does nothing.
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		// img is created here but not added to the layout; only its width is read, to compute
		// startLeft in the listener.
		img = new ImageView(getActivity());
		lv_left = (ImageView) view.findViewById(R.id.iv_left);
		title1 = (TextView) view.findViewById(R.id.title1);
		lv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The casts assume the host matches index: 1 needs SuccessfulCasesActivity, 2
				// needs TheSolutionActivity, and anything else needs ProductServerActivity; any
				// other host throws ClassCastException.
				if (index == 1) {
					((SuccessfulCasesActivity) getActivity()).showLeft();
				} else if (index == 2) {
					((TheSolutionActivity) getActivity()).showLeft();
				} else {
					((ProductServerActivity) getActivity()).hideLeftMenu(null);
				}

			}
		});
		mGalleryFlow = (GalleryFlows) view.findViewById(R.id.product_imgs_gallery);
		// The dialog is shown before the request is sent; the success, failure and error listeners
		// below each cancel it.
		dialog.show();
		if (flag == 0) {
			// fid is turned into its decimal string, so 42 is sent as "42".
			dataGetter.getProductprdetail(new StringBuilder().append(fid)
					.toString(), new Response.Listener<ProductRequstBean>() {

				@Override
				public void onResponse(ProductRequstBean response) {
					// Any exception here, such as get(0) on an empty data list, is swallowed; bean
					// has already been set to an empty list by then, which the radio listener
					// checks for.
					try {
						// succ == 1 marks success; any other value shows the server's msg as a
						// toast.
						if (response.succ == 1) {
							dialog.cancel();
							// beans.remove(0) runs after element 0 is added to bean; when getData
							// returns the same list both times, data [A, B, C] gives bean [A] and
							// a gallery of [B, C].
							bean = new ArrayList<ProductBean>();
							ArrayList<ProductBean> beans = response.getData();
							bean.add(response.getData().get(0));
							beans.remove(0);
							adapter = new GalleryAdaptert(mContext, beans, 1);
							mGalleryFlow.setAdapter(adapter);
							title1.setText(bean.get(0).getPrname() == null ? ""
									: bean.get(0).getPrname());
							text.setText(bean.get(0).getDescriptionwenzi() == null ? ""
									: bean.get(0).getDescriptionwenzi());
							// A null URL hides the image view instead of loading it; delt_img
							// shows while the image loads and when loading fails.
							if (bean.get(0).getDescriptionimg() != null) {
								detal_image.setVisibility(View.VISIBLE);
								detal_image.setDefaultImageResId(R.drawable.delt_img);
								detal_image.setErrorImageResId(R.drawable.delt_img);
								detal_image.setImageUrl(bean.get(0)
										.getDescriptionimg(), loader);
							} else {
								detal_image.setVisibility(View.GONE);
							}
						} else {
							Toast.makeText(mContext, response.msg,
									Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					} catch (Exception e) {

					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(mContext, "无法连接服务器，请重试！",
							Toast.LENGTH_SHORT).show();
					dialog.cancel();
				}
			});
		} else if (flag == 1) {
			// Same response handling as the flag 0 branch; only the request differs.
			dataGetter.getSuccessdetail(new StringBuilder().append(fid)
					.toString(), new Response.Listener<ProductRequstBean>() {

				@Override
				public void onResponse(ProductRequstBean response) {

					try {
						if (response.succ == 1) {
							dialog.cancel();
							bean = new ArrayList<ProductBean>();
							ArrayList<ProductBean> beans = response.getData();
							bean.add(response.getData().get(0));
							beans.remove(0);
							adapter = new GalleryAdaptert(mContext, beans, 1);
							mGalleryFlow.setAdapter(adapter);
							title1.setText(bean.get(0).getPrname() == null ? ""
									: bean.get(0).getPrname());
							text.setText(bean.get(0).getDescriptionwenzi() == null ? ""
									: bean.get(0).getDescriptionwenzi());
							if (bean.get(0).getDescriptionimg() != null) {
								detal_image.setVisibility(View.VISIBLE);
								detal_image.setDefaultImageResId(R.drawable.delt_img);
								detal_image.setErrorImageResId(R.drawable.delt_img);
								detal_image.setImageUrl(bean.get(0)
										.getDescriptionimg(), loader);
							} else {
								detal_image.setVisibility(View.GONE);
							}
						} else {
							Toast.makeText(mContext, response.msg,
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
					Toast.makeText(mContext, "无法连接服务器，请重试！",
							Toast.LENGTH_SHORT).show();
				}
			});
		} else if (flag == 2) {
			// Third request, with response handling that matches the two branches above.
			dataGetter.getSoludetail(new StringBuilder().append(fid)
					.toString(), new Response.Listener<ProductRequstBean>() {

				@Override
				public void onResponse(ProductRequstBean response) {
					try {
						if (response.succ == 1) {
							dialog.cancel();
							bean = new ArrayList<ProductBean>();
							ArrayList<ProductBean> beans = response.getData();
							bean.add(response.getData().get(0));
							beans.remove(0);
							adapter = new GalleryAdaptert(mContext, beans, 1);
							mGalleryFlow.setAdapter(adapter);
							title1.setText(bean.get(0).getPrname() == null ? ""
									: bean.get(0).getPrname());
							text.setText(bean.get(0).getDescriptionwenzi() == null ? ""
									: bean.get(0).getDescriptionwenzi());
							if (bean.get(0).getDescriptionimg() != null) {
								detal_image.setVisibility(View.VISIBLE);
								detal_image.setDefaultImageResId(R.drawable.delt_img);
								detal_image.setErrorImageResId(R.drawable.delt_img);
								detal_image.setImageUrl(bean.get(0)
										.getDescriptionimg(), loader);
							} else {
								detal_image.setVisibility(View.GONE);
							}
						} else {
							Toast.makeText(mContext, response.msg,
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
					Toast.makeText(mContext, "无法连接服务器，请重试！",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		// The returned view is the fresh inflation, which the response listeners fill in once data
		// arrives.
		return view;
	}

	/**
	 * A field initializer runs at construction, so the listener already exists when onCreateView
	 * registers it.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Nothing to show before a successful response has filled bean.
			if (bean == null || bean.isEmpty()) {
				return;
			}
			// Each case shows one section of bean's first element. It switches tabHost by tag,
			// sets startLeft, and shows the section's image or hides detal_image when its URL is
			// null. It then sets the section text, with null shown as empty, and colors the
			// checked button white and the other four detil_textcolor.
			switch (checkedId) {
			// news: the description fields, at offset 0.
			case R.id.radio_news:
				tabHost.setCurrentTabByTag("news");
				startLeft = 0;

				if (bean.get(0).getDescriptionimg() != null) {
					detal_image.setVisibility(View.VISIBLE);
					detal_image.setDefaultImageResId(R.drawable.delt_img);
					detal_image.setErrorImageResId(R.drawable.delt_img);
					detal_image.setImageUrl(bean.get(0).getDescriptionimg(),
							loader);
				} else {
					detal_image.setVisibility(View.GONE);
				}
				text.setText(bean.get(0).getDescriptionwenzi() == null ? ""
						: bean.get(0).getDescriptionwenzi());
				radio_news
						.setTextColor(getResources().getColor(R.color.white));
				radio_topic.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_pic.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_follow.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_vote.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				break;
			// topic: the function fields, at an offset of one width.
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
				text.setText(bean.get(0).getPfunctionwenzi() == null ? "" : bean
						.get(0).getPfunctionwenzi());
				radio_news.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_topic.setTextColor(getResources()
						.getColor(R.color.white));
				radio_pic.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_follow.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_vote.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				break;
			// picture: the trait fields, at two widths; note the tag is "picture" while the button
			// is radio_pic.
			case R.id.radio_pic:
				tabHost.setCurrentTabByTag("picture");
				startLeft = img.getWidth() * 2;
				if (bean.get(0).getPtraitimg() != null) {
					detal_image.setVisibility(View.VISIBLE);
					detal_image.setDefaultImageResId(R.drawable.delt_img);
					detal_image.setErrorImageResId(R.drawable.delt_img);
					detal_image.setImageUrl(bean.get(0).getPtraitimg(), loader);
				} else {
					detal_image.setVisibility(View.GONE);
				}
				text.setText(bean.get(0).getPtraitwenzi() == null ? "" : bean
						.get(0).getPtraitwenzi());
				radio_news.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_topic.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_pic.setTextColor(getResources().getColor(R.color.white));
				radio_follow.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_vote.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				break;
			// follow: the parameter fields, at three widths.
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
				text.setText(bean.get(0).getParameterwenzi() == null ? "" : bean
						.get(0).getParameterwenzi());
				radio_news.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_topic.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_pic.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_follow
						.setTextColor(getResources().getColor(R.color.white));
				radio_vote.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				break;
			// vote: the other fields, at four widths, so with img 120 px wide startLeft becomes
			// 480.
			case R.id.radio_vote:
				tabHost.setCurrentTabByTag("vote");
				startLeft = img.getWidth() * 4;
				if (bean.get(0).getOtherimg() != null) {
					detal_image.setVisibility(View.VISIBLE);
					detal_image.setDefaultImageResId(R.drawable.delt_img);
					detal_image.setErrorImageResId(R.drawable.delt_img);
					detal_image.setImageUrl(bean.get(0).getOtherimg(), loader);
				} else {
					detal_image.setVisibility(View.GONE);
				}
				text.setText(bean.get(0).getOtherwenzi() == null ? "" : bean
						.get(0).getOtherwenzi());
				radio_news.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_topic.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_pic.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_follow.setTextColor(getResources().getColor(
						R.color.detil_textcolor));
				radio_vote.setTextColor(getResources().getColor(R.color.white));
				break;
			// Ids other than the five buttons change nothing.
			default:
				break;
			}
		}
	};

	/**
	 * onAttach runs before onCreateView, so mContext is ready for DataGetter, the dialog, the
	 * toasts and the adapter.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	/**
	 * The two overloads are told apart by parameter type, so passing a bare null needs a cast to
	 * pick one.
	 */
	public void setGalleryEventListener(IGalleryChangeListener pageChangeListener) {
		mGalleryChangeListener = pageChangeListener;
	}

	/**
	 * Stores the click callback, replacing any earlier one.
	 */
	public void setGalleryEventListener(IGalleryClickListener galleryClickListener) {
		mGalleryClickListener = galleryClickListener;
	}

	/**
	 * Only defers to the superclass; all setup happens in onCreateView.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
