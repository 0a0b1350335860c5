/*
 * Hosts a ViewPager whose pages each show one item from a list fetched for a type id. newInstance
 * packs tab titles and the type id into the arguments, and onCreateView unpacks them. onCreateView
 * also inflates the layout, wires the back image to the host's showLeft, finds the pager and has
 * initView request the list and hook page changes to an optional listener. onResume requests the
 * list again, and each successful answer builds a fresh MyPagerAdapter over it. isFirst and isEnd
 * report the pager's position to the host.
 */
package com.normevan.kelu.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.model.SuccessBean;
import com.normevan.kelu.ui.SuccessfulCasesActivity;
import com.normevan.kelu.utils.MainJumpUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartGridFramgent extends Fragment {
    Context context;
    Dialog dialog;
	View view;
	DataGetter dataGetter;
	ArrayList<ProductBean> bean;
	/**
	 * Type id taken from the arguments and converted to a string to serve as the request key.
	 */
	int fid;
	ImageView lv_left;
	TextView title_contxt;
	BaseApplication application;
	// viewpager的数据
	private MyPagerAdapter mAdapter;
	private ViewPager mViewPager;
	/**
	 * Static, so it holds the titles of whichever instance last ran onCreateView and is shared by
	 * all instances.
	 */
	public static String[] tabTitle;
	public int getFid() {
		return fid;
	}
	public static final String ARGUMENTS_NAME = "arg";

    public interface SmartGridFramgentListener {
        void onPageSelected(int pager);
    }

    /**
     * Optional; when it is null, page selections are not forwarded.
     */
    private SmartGridFramgentListener myPageChangeListener;

 
	/**
	 * onCreateView reads both keys back, so fragments that show a view need to be built through
	 * this method.
	 */
	public static SmartGridFramgent newInstance(String[] tabTitle, int typeid) {
		SmartGridFramgent f = new SmartGridFramgent();
		Bundle args = new Bundle();
		args.putStringArray("tabTitle", tabTitle);
		args.putInt("typeid", typeid);
		f.setArguments(args);
		
		return f;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context=activity;
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Without a container onCreateView built nothing, so there is nothing to fill.
		if (view == null) {
			return;
		}
		// onCreateView has already sent one request before the first onResume, so each resume, the
		// first included, fetches the list again and replaces the adapter.
		dialog.show();
		dataGetter.getsoluproduct(fid+"", new Response.Listener<ProductRequstBean>() {
			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					if (response.succ==1) {
						dialog.cancel();
						bean=response.getData();
						// ss is the first item's getLpro() list, or null for an empty response; it
						// is only printed.
						ArrayList<SuccessBean> ss=bean.isEmpty() ? null : bean.get(0).getLpro();
						System.out.println(""+ss);
						mAdapter = new MyPagerAdapter(getActivity()
								.getSupportFragmentManager(), bean);
						mViewPager.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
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
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container the fragment has no view, so view stays null and onResume skips
		// loading.
		if (container == null) {
			return null;
		}
		Bundle args = getArguments();
		fid=args.getInt("typeid");
		tabTitle = args.getStringArray("tabTitle");
    dataGetter = DataGetter.getInstance(context);
    application = BaseApplication.getInstance();
		// Inflating with a null parent ignores the root layout parameters of the layout.
		view = inflater.inflate(R.layout.activity_smart_grid, null);
		lv_left=(ImageView)view.findViewById(R.id.iv_left);
		dialog=MainJumpUtils.createLoadingDialog(context, "加载中.....");
		// The click handler casts the host to SuccessfulCasesActivity, so this fragment must live
		// in that activity.
		lv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((SuccessfulCasesActivity)getActivity()).showLeft();
			}
		});
		// findViewById must run before initView, because initView uses mViewPager.
		findViewById();
		initView();
		return view;
	}

	public boolean isFirst() {
		return mViewPager.getCurrentItem() == 0;

	}

	public boolean isEnd() {
		// True on the last page: with 3 items, the last index is 2.
		return mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1;

	}
 
  

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕分辨率宽高
		dialog.show();
		dataGetter.getsoluproduct(fid+"", new Response.Listener<ProductRequstBean>() {
			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					if (response.succ==1) {
						dialog.cancel();
						bean=response.getData();
						ArrayList<SuccessBean> ss=bean.isEmpty() ? null : bean.get(0).getLpro();
						System.out.println(""+ss);
						mAdapter = new MyPagerAdapter(getActivity()
								.getSupportFragmentManager(), bean);
						mViewPager.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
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
		// Only onPageSelected is forwarded, with the page index, to the listener set through
		// setMyPageChangeListener.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (myPageChangeListener != null) {
                    myPageChangeListener.onPageSelected(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
		
	}

	 public void setMyPageChangeListener(SmartGridFramgentListener pageChangeListener) {
	        myPageChangeListener = pageChangeListener;
	    }

	private void findViewById() {
		mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * One page per ProductBean; the FragmentManager comes from the activity and is passed in from
	 * the response handler.
	 */
	class MyPagerAdapter extends FragmentStatePagerAdapter {

		
		private List<Fragment> fragmentList;
		ArrayList<ProductBean> Items;
		private ItemFragment ft;
	
		public MyPagerAdapter(FragmentManager fm, ArrayList<ProductBean> items) {
			super(fm);
			Log.e("info", "MyPagerAdapter");
			fragmentList = fragmentList;
			Items=items;
		}

		@Override
		public Fragment getItem(int arg0) {

		    if(getFragmentManager().findFragmentByTag("ItemFragment") == null){
		        ft=new ItemFragment();
		    }

		    // Each page gets its item as a Serializable under ARGUMENTS_NAME, plus flag 2.
		    Bundle args = new Bundle();
		    args.putSerializable(ARGUMENTS_NAME, Items.get(arg0));
		    args.putInt("flag",2);
		    ft.setArguments(args);

		    return ft;
		}
		
		@Override

		public int getCount() {

			// The page count equals the item count, so an empty list gives a pager with no pages.
			return Items.size();

		}
		// 空实现：页面移出时不销毁其fragment
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			
		}


	}

}
