/*
 * Runs five child activities inside this ActivityGroup through its local activity manager and
 * shows each one's decor view as a page of a ViewPager. onCreate looks up the pager and buttons,
 * initView starts the children and wires the buttons, and addViews fixes the page order. A pager
 * adapter then serves the views from that list before the pager jumps to the index extra. Page
 * order differs from creation order: the third page is the news center and the last is the
 * connection screen.
 */
package com.normevan.kelu.ui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.normevan.kelu.R;

import java.util.ArrayList;

/**
 * $公司介绍界面$ viewpager显示的界面
 *
 */
public class ViewPagerActivity extends ActivityGroup {

	
	private ArrayList<View> views;//存放界面的数据结构
	private ViewPager mViewPager;//viewpager控件变量
	private ImageView homepage_btn;//回首页
	private ImageView btn_login_about;//上一步
	int index;//表示点击的是第几个企业介绍提取出来的
	
	//当前业务intent
	Intent intent;
	
	private View oneView, twoView, threeView,fourView,fiveView;//viewpager里面自定义的五个界面

	/**
	 * create
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_viewpager);
			//获取intent
			intent = getIntent();
			//获取上一个界面传递过来的值,默认为 0
			index = intent.getIntExtra("index", 0);
			//创建新的数据结构存入viewpager将要进去的页面
			views = new ArrayList<View>();
			//viewpager控件实例化,将下面5个界面全部放入viewpager.
			mViewPager = (ViewPager) findViewById(R.id.main_viewpager);
			//页面监听对象
			mViewPager.setOnPageChangeListener(null);
			//回首页
			homepage_btn = (ImageView) findViewById(R.id.homepage_btn);
			//上一步 控件的实例化与导入
			btn_login_about=(ImageView)findViewById(R.id.btn_login_about);
		} catch (Exception e) {

		}
	
		// initView must run before addViews, since addViews stores the view fields that initView
		// fills.
		initView();//载入各个界面并设置按钮监听
		addViews();//添加到viewpager
		
		PagerAdapter mPagerAdapter = new PagerAdapter() {
			
			/**
			 * 判断界面是否从目标
			 */
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself as its key, so an identity
				// comparison is enough.
				return arg0 == arg1;
			}

			/**
			 * 得到数据大小
			 */
			@Override
			public int getCount() {
				return views.size();
			}

			
			/**
			 * 删除容器
			 */
			@Override
			public void destroyItem(View container, int position,Object object) {
				((ViewPager) container).removeView(views.get(position));

			}

			/**
			 * 添加到容器
			 */
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}

		};

		//viewpager适配器
		mViewPager.setAdapter(mPagerAdapter);
		//设置当前值 从传过来的值中获取然后进行viewpager选中
		mViewPager.setCurrentItem(index);
	}

//	每一个按钮的监听及动作
	public void initView() {
		oneView = getViews(EnterpriseProfileActivity.class, "one");
		twoView = getViews(DevelopmentHistoryActivity.class, "two");
		threeView = getViews(ConnectionKeluActivity.class, "three");
		fourView = getViews(NewsCenterActivity.class, "four");
		fiveView = getViews(HonorActivity.class, "five");
		
		//回首页
		homepage_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				//跳转进入首页将flage值带回去
				Intent intent = new Intent();
				intent.putExtra("flag", 1);
				intent.setClass(ViewPagerActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		
		btn_login_about.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

//	下面的添加到viewpager功能
	public void addViews() {
		views.add(oneView);
		views.add(twoView);
		// fourView and fiveView come before threeView, so indices 2, 3 and 4 map to the news
		// center, honor and connection pages.
		views.add(fourView);
		views.add(fiveView);
		views.add(threeView);
	}

	//将界面装载进activity中
	public View getViews(Class<?> cls, String pageid) {
		// Starts the child under the given id in the local activity manager and returns the root
		// view of its window, which the pager then shows as a page.
		View view = getLocalActivityManager()
				.startActivity(
						pageid,
						new Intent(ViewPagerActivity.this, cls).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT))
				.getDecorView();
		return view;
	}

}
