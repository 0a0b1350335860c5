/*
 * Side menu fragment that lists categories fetched by DataGetter.getProduct for the "flag"
 * argument and relays taps to an ILeftMenu listener. onAttach stores the context and the fragment
 * manager, and records which of three host activity types it is attached to. onCreateView inflates
 * the list, then setLeftMenuList fills it from the server and checks the first category against
 * the fragment already shown in the host. setListListener forwards each tap to the listener and
 * then asks the recorded host to hide the menu. setLeftMenuListener must be called before a tap or
 * a mismatching first category reaches the listener.
 */
package com.normevan.kelu.ui.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.ui.SuccessfulCasesActivity;
import com.normevan.kelu.ui.TheSolutionActivity;
import com.normevan.kelu.ui.adapter.LeftMenuAdapter;
import com.normevan.kelu.ui.fragment.SmartGridFramgent;
import com.normevan.kelu.ui.fragment.SmartGridFramgentThree;

import java.util.ArrayList;

public class LeftMenu extends Fragment {

	/**
	 * Same object as whichever host field recordHostActivity set; setLeftMenuList compares them by
	 * identity to choose a branch.
	 */
	Context context;
	private ProductServerActivity mActivity;
	private TheSolutionActivity tActivity;
	private SuccessfulCasesActivity sActivity;
	private ListView mListView;
	ArrayList<ProductBean> bean;
	DataGetter dataGetter;
	int flag;
	private ILeftMenu mILeftMenu;
	/**
	 * Captured in onAttach and used to find the host's center or product fragment.
	 */
	public FragmentManager mFragManager = null;

	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Failures here, such as missing arguments, are caught, and the two calls below still run
		// with whatever fields were set.
		try {
			view = inflater.inflate(R.layout.left_menu_common, null);
			mListView = (ListView) view.findViewById(R.id.left_menu_list);
			flag = getArguments().getInt("flag");
			bean = new ArrayList<>();
			dataGetter = DataGetter.getInstance(context);
		}catch (Exception e){
			
		}

		setLeftMenuList();
		setListListener();
		return view;
	}

	public static LeftMenu newInstance(int flag) {
		LeftMenu f = new LeftMenu();
		Bundle args = new Bundle();
		args.putInt("flag", flag);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		mFragManager = getFragmentManager();
		recordHostActivity(activity);
	}

	/**
	 * Matches on the simple class name and sets at most one of the three host fields, testing them
	 * in this order; if no name matches, all three stay null.
	 */
	private void recordHostActivity(Activity activity) {
		if (activity.getClass().getSimpleName().contains("ProductServer"))// Activity为产品中心的Activity
			mActivity = (ProductServerActivity) activity;
		else if (activity.getClass().getSimpleName().contains("SuccessfulCasesActivity")) {
			sActivity = (SuccessfulCasesActivity) activity;
		}else if (activity.getClass().getSimpleName().contains("TheSolutionActivity"))
			tActivity = (TheSolutionActivity) activity;

	}

	/**
	 * 动态设置ListView对应item的内容
	 */
	private void setLeftMenuList() {

		getResources().getStringArray(R.array.planets_array);

		// The request is sent as soon as the view is created; the list stays without an adapter
		// until a successful reply.
		dataGetter.getProduct(flag, new Response.Listener<ProductRequstBean>() {

			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					if (response.succ == 1) {
						mListView.setAdapter(new LeftMenuAdapter(getActivity(), response.getData()));// 设置适配器
						//判断第一项是否和当前显示的一样
						if(context == mActivity) {
							ProductFragment product = (ProductFragment) mFragManager
									.findFragmentById(R.id.product_pragment);
							if (product != null) {
								int old = product.getFid();
								// A non-numeric or missing catid throws, and the catch below ends
								// the callback quietly.
								int fid = Integer.parseInt(response.getData().get(0).getCatid());
								if (fid != old)
									mILeftMenu.onLeftMenuClick("", 0, fid);
							}
						}else if(context == sActivity){
							SmartGridFramgent smartGridFramgent = (SmartGridFramgent) mFragManager
									.findFragmentById(R.id.center_frame);
							int old = smartGridFramgent.getFid();
							int fid = Integer.parseInt(response.getData().get(0).getCatid());
							if(fid!=old){
								SmartGridFramgent.newInstance(null,fid);
							}
						}else if(context == tActivity) {
							SmartGridFramgentThree smartGridFramgentThree = (SmartGridFramgentThree) mFragManager
									.findFragmentById(R.id.center_frame);
							int old = smartGridFramgentThree.getFid();
							int fid = Integer.parseInt(response.getData().get(0).getCatid());
							if (fid != old) {
								SmartGridFramgentThree.newInstance(null, fid);
							}
						}
					}
				}catch (Exception e){
					
				}
			}
		}, new Response.ErrorListener() {

			// Errors are ignored, leaving the menu empty.
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
	}

	/**
	 * 设置菜单点击回调
	 * 
	 * @param leftMenu
	 */
	public void setLeftMenuListener(ILeftMenu leftMenu) {
		mILeftMenu = leftMenu;
	}

	/**
	 * ListView点击监听事件
	 */
	private void setListListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
				// Items come from LeftMenuAdapter; a null item ignores the tap.
				ProductBean listInfo = (ProductBean) adapterView.getItemAtPosition(position);
				if (listInfo != null) {
					// setLeftMenuListener must have been called before the first click.
					mILeftMenu.onLeftMenuClick("", position,
							Integer.parseInt(listInfo.getCatid() == null ? "0" : listInfo.getCatid()));
					// 特殊处理
					specialDealWith();
					// Hides the menu on the first host field that is set; the last branch assumes
					// TheSolutionActivity.
					if (mActivity != null)
						mActivity.hideLeftMenu(itemView);
					else if(sActivity != null)
						sActivity.hideLeftMenu(itemView);
					else
						tActivity.hideLeftMenu(itemView);
				}
			}

		});
	}

	/**
	 * 点击某一侧菜单后，特殊处理的东西
	 */
	private void specialDealWith() {
		// Only the product host is reset after a tap.
		if (mActivity != null) {
			mActivity.backToInitStatus();// 置为初始状态
		}
	}

	/**
	 * Implemented by the host; this class always passes "" as tag.
	 */
	public interface ILeftMenu {
		public void onLeftMenuClick(String tag, int position, int catid);
	}

}
