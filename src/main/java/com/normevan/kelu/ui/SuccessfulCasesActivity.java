/*
 * Hosts a success-cases screen on a SlidingMenu: a LeftMenu fragment fills the left pane and a
 * SmartGridFramgent grid fills the center pane. onCreate begins one FragmentTransaction in field
 * t, and initFragments fills and commits it, so t must exist before initListView runs. A left-menu
 * tap swaps in a new center grid built from the tapped fid. Product and sub-product clicks push a
 * sub list and an image fragment onto the back stack. The back key and the top-left button both
 * call startBacks, which pops one entry or finishes once only the initial entry is left.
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

/**
 * 成功案例
 */
public class SuccessfulCasesActivity extends BaseActivity implements
		ProductFragment.OnProductClickedListener, ProductSubFragment.SubProductClickListener,
		FragMain.ImainScaleJump, ItemFragment.state {
	public static final String TAG = "TAGTEST";
	Intent intent;
	/**
	 * Tab titles passed to every SmartGridFramgent this activity creates, both at start-up and on
	 * each left-menu tap.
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

	public SlidingMenu mSlidingMenu;
	/**
	 * Last product position that opened a sub list, with -1 meaning none. Being static, it keeps
	 * its value across instances of this activity in the same process.
	 */
	private static int mCurrItem = -1;
	LeftMenu leftmenu;
	int mCurCheckPosition = 0;
	/**
	 * Begun in onCreate and committed once in initFragments. leftmenuOnClick reassigns it on every
	 * tap, because a committed transaction cannot be committed again.
	 */
	public FragmentTransaction t;
	SmartGridFramgent smartGridFramgent;
	SmartGridFramgentThree smartGridFramgentThree;
	Bundle bundle;
	Button home_page;
	public ImageView homepage_btn;
	ImageView mHandle;
	String category = null;
	public ImageView button;
	RelativeLayout mRelativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {

			setContentView(R.layout.activity_products);

			rightContentCommon();

			intent = getIntent();

			// Falls back to 100 when the launching intent has no flag extra.
			flag = intent.getIntExtra("flag", 100);

			// Left open here; initFragments, called through initListView, adds to it and commits
			// it.
			t = mFragManager.beginTransaction();
			leftmenu = LeftMenu.newInstance(2);

			bundle = new Bundle();
		} catch (Exception e) {
		}
		// On recreation the saved curChoice restores mCurCheckPosition; on a first launch it stays
		// 0.
		if (savedInstanceState != null) {
			// 取出保存的值作为初始选中位置
			mCurCheckPosition = savedInstanceState.getInt("curChoice", 0);
		}
		smartGridFramgent = new SmartGridFramgent();
		smartGridFramgentThree = new SmartGridFramgentThree();

		// Must follow the LeftMenu creation above, since the listener is set on that instance.
		leftmenuOnClick();
		initListView();
	}

	private void rightContentCommon() {
		homepage_btn = (ImageView) findViewById(R.id.homepage_btn);
		mSlidingMenu = (SlidingMenu) findViewById(R.id.slideMenu);
		mSlidingMenu.setLeftView(getLayoutInflater().inflate(
				R.layout.left_frame, null));

		// Uses right_content_common as the center view only when flag is 3; any other value gives
		// center_frame.
		if (flag == 3) {
			mSlidingMenu.setCenterView(getLayoutInflater().inflate(
					R.layout.right_content_common, null));
		} else {
			mSlidingMenu.setCenterView(getLayoutInflater().inflate(
					R.layout.center_frame, null));
		}

		// Starts MainActivity with flag 1. FLAG_ACTIVITY_CLEAR_TOP closes the activities above an
		// existing MainActivity in the task, this one included.
		homepage_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				intent.putExtra("flag", 1);
				intent.setClass(SuccessfulCasesActivity.this,
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	private void initListView() {
		initFragments();
		leftTopClick();
	}

	private void initFragments() {

		// Passes 35 as the fid argument, the same parameter the left menu supplies on later taps.
		smartGridFramgent = SmartGridFramgent.newInstance(tabTitle, 35);

		t.replace(R.id.left_frame, leftmenu);
		t.replace(R.id.center_frame, smartGridFramgent);
		// The listeners are set before the commit, so the first page change already toggles
		// sliding.
		smartGridFramgentStatusListener(smartGridFramgent);//右滑禁止
		smartGridFramgentThreeStatusListener(smartGridFramgentThree);//右滑禁止
		// The initial setup is itself a back-stack entry, so a count of 1 means only the base
		// content is showing. startBacks and onProductClicked rely on this.
		t.addToBackStack(null);
		t.commit();

	}

	private void leftTopClick() {
		button = (ImageView) findViewById(R.id.btn_login_about);
		// Stays hidden until a fragment calls setState. Each tap goes back one step and then hides
		// the button again.
		button.setVisibility(View.GONE);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startBacks();
				button.setVisibility(View.GONE);

			}
		});

	}

	@Override
	public void onProductClicked(String type, int position, int fid) {

		Fragment suFragment;
		// A sub list opens when the tapped position differs from the last one or only the initial
		// entry is on the back stack. A sub list already stacked, and an image above it, are popped
		// first, so at most one sits above the base content.
		if (isValidClick(position) || getBackStackAmount() == 1) {

			suFragment = new ProductSubFragment();

			// Example: with a sub list open for position 2 (count 2), tapping 2 again does
			// nothing. Tapping 3 pops back to count 1 and adds a new sub list, so the count is 2
			// again.
			while (getBackStackAmount() > 1) {
				mFragManager.popBackStackImmediate();
			}
			addVariousFragToBackStack(R.id.product_sub_fragment, suFragment);
			mCurrItem = position;
		}
		System.out.println("position = " + position);
	}

	/**
	 * Compares against the static mCurrItem, so the result depends on the last position that
	 * opened a sub list, not on what is on screen now.
	 */
	private boolean isValidClick(int position) {

		return mCurrItem != position;
	}

	private int getBackStackAmount() {

		return mFragManager.getBackStackEntryCount();
	}

	/**
	 * Set from the intent's flag extra in onCreate and read by rightContentCommon to choose the
	 * center layout.
	 */
	int flag;

	@Override
	public void subProductListener(int position, int fid) {
		System.out.println("sub position = activity activity ");
		Fragment imageFrag;

		imageFrag = new ProductImgFrag();

		System.out.println("add img ago back stack count = "
				+ mFragManager.getBackStackEntryCount());

		// Each call replaces right_content and adds its own back-stack entry, so repeated taps
		// stack entries that back must pop one at a time.
		FragmentTransaction transaction = mFragManager.beginTransaction();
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
	 * Uses add, so the fragment is layered over what the container already holds; popping the
	 * entry removes only this fragment.
	 */
	private void addVariousFragToBackStack(int fraglytId, Fragment fragment) {
		FragmentTransaction transaction = mFragManager.beginTransaction();
		transaction.add(fraglytId, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Same as addVariousFragToBackStack, but it replaces the container's fragments; popping the
	 * entry brings them back.
	 */
	private void replaceFragToBackStack(int fraglytId, Fragment fragment) {
		FragmentTransaction transaction = mFragManager.beginTransaction();
		transaction.replace(fraglytId, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	int mPosition = -1;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;

		// Back is always consumed here, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startBacks();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	private void startBacks() {
		// With a count of 1, popping would undo the initial replace and leave both panes empty, so
		// the activity finishes instead. popBackStack is asynchronous, so the count drops only
		// after the queued pop runs.
		if (mFragManager.getBackStackEntryCount() > 1) {
			mFragManager.popBackStack();
		} else {
			finish();
		}
	}

	/**
	 * 左边菜单点击后切换中间内容
	 * 
	 */
	private void leftmenuOnClick() {
		leftmenu.setLeftMenuListener(new LeftMenu.ILeftMenu() {

			@Override
			public void onLeftMenuClick(String name, int position, int fid) {

				button.setVisibility(View.GONE);
				// A fresh transaction that is not added to the back stack, so back does not return
				// to the previous grid.
				t = getSupportFragmentManager().beginTransaction();
				smartGridFramgent = SmartGridFramgent.newInstance(tabTitle, fid);
				smartGridFramgentStatusListener(smartGridFramgent);
				t.replace(R.id.center_frame, smartGridFramgent);
				t.commit();
			}
		});
	}

	/*
	 * 非第一页时禁止滑出左边菜单
	 */
	private void smartGridFramgentThreeStatusListener(SmartGridFramgentThree smartGridFramgent2) {

		smartGridFramgent2.setMyPageChangeListener(new SmartGridFramgentThree.SmartGridFramgentThreeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Only page 0 lets the left menu slide out; any other page turns sliding off until
				// page 0 is selected again.
				if (position == 0) {
					mSlidingMenu.setCanSliding(true, false);
				} else {
					mSlidingMenu.setCanSliding(false, false);
				}
			}
		});
	}
	
	/*
	 * 非第一页时禁止滑出左边菜单
	 */
	private void smartGridFramgentStatusListener(SmartGridFramgent smartGridFramgent2) {
		// Same page rule as the SmartGridFramgentThree listener, applied to the grid placed in
		// center_frame.
		smartGridFramgent2.setMyPageChangeListener(new SmartGridFramgent.SmartGridFramgentListener() {
			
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

	// 控制主页左边图标对应的目标列表
	public void showLeft() {
		mSlidingMenu.ctrlLeftView();
	}

	// 控制主页右边图标对应的目标列表
	public void showRight() {
		mSlidingMenu.showRightView();

	}

	@Override
	public void mainButtonClick(int index) {
		// Hands the index to the MainJumpUtils instance obtained for this activity.
		MainJumpUtils.getInstance(this).execJump(index);
	}

	@Override
	public void fiveButtonTouch(int index) {
		
	}
	
	
	@Override
	public void setState(int position) {
		// The position is ignored: any call shows the button that leftTopClick wired to
		// startBacks.
		button.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Takes a View so it can be bound as an XML onClick handler; it does the same as showLeft.
	 */
	public void hideLeftMenu (View view){
		mSlidingMenu.ctrlLeftView();
	}
}
