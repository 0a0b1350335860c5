/*
 * Hosts a sliding menu with a left category menu and a center grid fragment, and drives product
 * browsing through fragment transactions stacked on one fragment manager. onCreate builds the
 * layout and creates the left menu, then initFragments commits the first transaction and puts it
 * on the back stack, so the stack count is 1 at rest. Product clicks from fragments add a sub
 * fragment above that entry, and sub clicks replace the right content with an image fragment. Back
 * presses pop these one at a time until only the first entry remains, and then the activity
 * finishes. Left menu clicks swap the center grid without touching the back stack.
 */
package com.normevan.kelu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.R;
import com.normevan.kelu.ui.fragment.FragMain;
import com.normevan.kelu.ui.fragment.ItemFragment;
import com.normevan.kelu.ui.fragment.SmartGridFramgent;
import com.normevan.kelu.ui.fragment.SmartGridFramgentThree;
import com.normevan.kelu.ui.product.LeftMenu;
import com.normevan.kelu.ui.product.ProductFragment;
import com.normevan.kelu.ui.product.ProductImgFrag;
import com.normevan.kelu.ui.product.ProductSubFragment;
import com.normevan.kelu.utils.MainJumpUtils;
import com.normevan.kelu.widgets.SlidingMenu;

public class TheSolutionActivity extends BaseActivity implements
		ProductFragment.OnProductClickedListener, ProductSubFragment.SubProductClickListener,
		FragMain.ImainScaleJump, ItemFragment.state {
	//启动时传入的标志
	int flag; 
	Intent intent;
	//标注
	public static final String TAG = "TAGTEST";

	public SlidingMenu mSlidingMenu;//滑动菜单
	public FragmentTransaction t;//fragment事务
	public ImageView homepage_btn;//回首页
	Button home_page;
	public ImageView button;//显示上一步
	int mCurCheckPosition = 0;//第几个fragment
	String category = null;
	int mPosition = -1;
	Bundle bundle;

	SmartGridFramgent smartGridFramgent;
	SmartGridFramgentThree smartGridFramgentThree;//导航工厂装备
	ImageView mHandle;
	LeftMenu leftmenu;//左侧分类
	/**
	 * Static, so the last clicked product position outlives this activity instance and is shared
	 * by every instance; -1 means nothing has been clicked yet.
	 */
	private static int mCurrItem = -1;

	/**
	 * 所有界面分类名
	 */
	public static String[] tabTitle = { "选项1", "选项2", "选项3", "选项4", "选项5",
			"选项6" };
	public static String[] tabTitle1 = { "选项11", "选项12", "选项13", "选项14", "选项15",
			"选项16" };
	public static String[] tabTitle2 = { "选项21", "选项22", "选项23", "选项24", "选项25",
			"选项26" };
	public static String[] tabTitle3 = { "选项31", "选项32", "选项33", "选项34", "选项35",
			"选项36" };
	public static String[] tabTitle4 = { "选项41", "选项42", "选项43", "选项44", "选项45",
			"选项46" };
	public static String[] tabTitle5 = { "选项51", "选项52", "选项53", "选项54", "选项55",
			"选项56" };
	public static String[] tabTitle6 = { "选项61", "选项62", "选项63", "选项64", "选项65",
			"选项66" };
	public static String[] tabTitle7 = { "选项71", "选项72", "选项73", "选项74", "选项75",
			"选项76" };
	public static String[] tabTitle8 = { "选项81", "选项82", "选项83", "选项84", "选项85",
			"选项86" };
	public static String[] tabTitle9 = { "选项91", "选项92", "选项93", "选项94", "选项95",
			"选项96" };
	RelativeLayout mRelativeLayout;//相对布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_products);
			// 初始化id以及滑动菜单
			rightContentCommon();
			
		

		  intent = getIntent();
		  // Defaults to 100 when the launching intent has no flag extra.
		  flag = intent.getIntExtra("flag", 100);
		  // This transaction stays open until initFragments commits it; the left menu it adds is
		  // created on the next line, before that commit.
		  t = mFragManager.beginTransaction();
		  leftmenu = LeftMenu.newInstance(1);
		  bundle=new Bundle();
		  } catch (Exception e) {

		 }
		 // 相当于退出程序之前有没有保存什么东西
		 if (savedInstanceState != null) {
		 mCurCheckPosition = savedInstanceState.getInt("curChoice", 0);
		 }
		 // 把fragment找进来
		 smartGridFramgent = new SmartGridFramgent();
		 smartGridFramgentThree = new SmartGridFramgentThree();
		 // The left menu listener is set before initListView commits the transaction that attaches
		 // the menu.
		 leftmenuOnClick();//导航点击监听
		 initListView();//用于写方法，进行界面的初始化
	}

	/**
	 * 初始化id以及滑动菜单
	 */
	private void rightContentCommon() {
		homepage_btn = (ImageView) findViewById(R.id.homepage_btn);// 回首页

		mSlidingMenu = (SlidingMenu) findViewById(R.id.slideMenu);// 最外层的那个滑动菜单
		mSlidingMenu.setLeftView(getLayoutInflater().inflate(
				R.layout.left_frame, null));
		if (flag == 3) {
			mSlidingMenu.setCenterView(getLayoutInflater().inflate(
					R.layout.right_content_common, null));
		} else {
			mSlidingMenu.setCenterView(getLayoutInflater().inflate(
					R.layout.center_frame, null));
		}

		homepage_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// 启动Main界面
				Intent intent = new Intent();
				intent.putExtra("flag", 1);
				intent.setClass(TheSolutionActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});
	}

	/**
	 * 进行界面的初始化
	 */
	private void initListView() {
		initFragments();
		leftTopClick();
	}

	/**
	 * 将左侧菜单和中间的Fragment放入界面
	 */
	private void initFragments() {
		// Replaces the instance created in onCreate with one built from tabTitle; the listener
		// below is attached to this new instance, so page changes on the shown grid toggle
		// sliding.
		smartGridFramgentThree = SmartGridFramgentThree.newInstance(tabTitle,43);
		t.replace(R.id.left_frame, leftmenu);
		t.replace(R.id.center_frame, smartGridFramgentThree);
		smartGridFramgentStatusListener(smartGridFramgent);
		smartGridFramgentThreeStatusListener(smartGridFramgentThree);
		// Stacking this first transaction makes the back stack count 1 after start, which
		// onProductClicked checks for.
		t.addToBackStack(null);
		t.commit();
	}

	/**
	 * 回上一步
	 */
	private void leftTopClick() {
		button=(ImageView)findViewById(R.id.btn_login_about);
		// The back arrow starts hidden; setState shows it when a fragment reports a state change,
		// and each press or left menu click hides it again.
		button.setVisibility(View.GONE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startBacks();
				button.setVisibility(View.GONE);
			}
		});
	}

	// fragment被点击的回调
	@Override
	public void onProductClicked(String type, int position, int fid) {
		// A click counts when it hits a position different from the last recorded one, or when
		// only the initial entry is on the stack. Example: with mCurrItem 2 and count 3 (sub plus
		// image), clicking 2 is ignored, while clicking 4 pops two entries and adds a fresh sub
		// fragment, leaving count 2.
		if (isValidClick(position) || getBackStackAmount() == 1) {
			Fragment suFragment = new ProductSubFragment();

			// 这段处理是当不是第一个Fragment的时候，则会替换最下面那个Fragment
			while (getBackStackAmount() > 1) {
				// Pops the previous sub fragment, and any image above it, so at most one sits above
				// the initial entry.
				mFragManager.popBackStackImmediate();
			}
			// Uses add rather than replace, so the sub fragment sits over whatever is in
			// product_sub_fragment, and its back stack entry lets startBacks remove it.
			addVariousFragToBackStack(R.id.product_sub_fragment, suFragment);
			(TheSolutionActivity.this).mCurrItem = position;
		}
		System.out.println("position = " + position);
	}

	/**
	 * 当前某一选项是否已经被选中
	 */
	private boolean isValidClick(int position) {
		return mCurrItem != position;
	}

	/**
	 * 获取当前Fragment回退栈的数量
	 */
	private int getBackStackAmount() {
		return mFragManager.getBackStackEntryCount();
	}

	// subFragment的每一种规格时候的回调
	@Override
	public void subProductListener(int position, int fid) {
		System.out.println("sub position = activity activity ");
		Fragment imageFrag = new ProductImgFrag();
		System.out.println("add img ago back stack count = "
				+ mFragManager.getBackStackEntryCount());

		FragmentTransaction transaction = mFragManager.beginTransaction();
		// Replaces rather than adds, and stacks the entry, so one back press restores the previous
		// right content; onProductClicked also pops this entry before adding a new sub fragment.
		transaction.replace(R.id.right_content, imageFrag);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public String getCategory() {
		return category;
	}

	public int getPosition() {
		return mPosition;
	}

	/**
	 * 将所选的Fragment填充到对应的ID位置，并且加入到栈中
	 */
	private void addVariousFragToBackStack(int fraglytId, Fragment fragment) {
		FragmentTransaction transaction = mFragManager.beginTransaction();
		transaction.add(fraglytId, fragment);
		transaction.addToBackStack(null);

		transaction.commit();
	}

	/**
	 * 将所选的Fragment填充到对应的ID位置，并且加入到栈中
	 */
	private void replaceFragToBackStack(int fraglytId, Fragment fragment) {
		FragmentTransaction transaction = mFragManager.beginTransaction();
		transaction.replace(fraglytId, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back goes through startBacks; returning true stops the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startBacks();
			return true;
		} else {

			return super.onKeyDown(keyCode, event);
		}

	}

	private void startBacks() {
		// Because the first transaction is on the stack, a count of 1 means only the initial menu
		// and grid remain, so back then finishes the activity instead of emptying the screen.
		// popBackStack is asynchronous, unlike the immediate pops in onProductClicked.
		if (mFragManager.getBackStackEntryCount() > 1) {
			mFragManager.popBackStack();
		} else {
			finish();
		}
	}

	/**
	 * 导航点击监听
	 */
	private void leftmenuOnClick() {
		leftmenu.setLeftMenuListener(new LeftMenu.ILeftMenu() {
			@Override
			public void onLeftMenuClick(String name, int position, int fid) {
				
					button.setVisibility(View.GONE);
				
				
					// The new grid replaces the center frame without addToBackStack, so back
					// presses never return to an earlier category and the stack count is
					// unchanged.
					t = getSupportFragmentManager().beginTransaction();
					smartGridFramgentThree = SmartGridFramgentThree.newInstance(tabTitle, fid);
					smartGridFramgentThreeStatusListener(smartGridFramgentThree);
					t.replace(R.id.center_frame, smartGridFramgentThree);
					t.commit();
			}

		});
	}

//	核实滑动状态
	private void smartGridFramgentThreeStatusListener(
			SmartGridFramgentThree smartGridFramgent) {
		smartGridFramgent
				.setMyPageChangeListener(new SmartGridFramgentThree.SmartGridFramgentThreeListener() {

					@Override
					public void onPageSelected(int position) {
						// Only page 0 passes true as the first setCanSliding argument; every other
						// page passes false.
						if (position == 0) {
							mSlidingMenu.setCanSliding(true, false);
						} else {
							mSlidingMenu.setCanSliding(false, false);
						}

					}
				});

	}

	private void smartGridFramgentStatusListener(SmartGridFramgent smartGridFramgent2) {
		smartGridFramgent2
				.setMyPageChangeListener(new SmartGridFramgent.SmartGridFramgentListener() {

					@Override
					public void onPageSelected(int position) {
						if (position == 0) {
							mSlidingMenu.setCanSliding(true, false);
						} else {
							mSlidingMenu.setCanSliding(false, false);
						}

					}
				});

	}

	public void showLeft() {
		mSlidingMenu.ctrlLeftView();
	}

	public void showRight() {
		mSlidingMenu.showRightView();
	}

	@Override
	public void mainButtonClick(int index) {

		// Mapping the index to a destination is left entirely to MainJumpUtils.
		MainJumpUtils.getInstance(this).execJump(index);
	}

	@Override
	public void fiveButtonTouch(int index) {

	}

	@Override
	public void setState(int position) {
		// The position argument is ignored; any state callback simply reveals the back arrow.
		button.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏左边菜单
	 * 
	 * @param view
	 */
	public void hideLeftMenu(View view) {
		mSlidingMenu.ctrlLeftView();
	}

}
