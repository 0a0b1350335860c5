/*
 * Hosts the product screens: a sliding menu with the left menu, a ProductFragment list, and
 * fragments layered on the fragment back stack. The activity implements the fragments' callbacks,
 * so taps in the lists flow up to it. A first-level tap opens a ProductSubFragment, a sub-item tap
 * starts Wewrw, and a gallery tap opens DetalisFragment. The first transaction leaves one
 * back-stack entry, and back navigation treats that count of 1 as the root, popping entries above
 * it and finishing the activity at it.
 */
package com.normevan.kelu.ui.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.ui.MainActivity;
import com.normevan.kelu.ui.Wewrw;
import com.normevan.kelu.ui.adapter.LeftMenuAdapter;
import com.normevan.kelu.ui.fragment.DetalisFragment;
import com.normevan.kelu.ui.fragment.FragMain;
import com.normevan.kelu.utils.MainJumpUtils;
import com.normevan.kelu.widgets.SlidingMenu;
import com.normevan.sdk.LogX;

import java.util.ArrayList;

public class ProductServerActivity extends BaseActivity
		implements ProductFragment.OnProductClickedListener, ProductSubFragment.SubProductClickListener, ProductDetailsFrag.IGalleryClickListener,FragMain.ImainScaleJump {
	public static final String TAG = "TAGTEST";

	/**
	 * Static, so the last accepted first-level position is kept across instances of this activity
	 * in the same process; -1 means none yet.
	 */
	private static int mCurrItem = -1;

	private ImageView homepage_btn,btn_login_about;

	public SlidingMenu mSlidingMenu;
	ProductFragment products;
	ProductSubFragment product;
	private LinearLayout mBack;
	ImageView mHandle;
	RelativeLayout mRelativeLayout;
	Dialog dialog;
	Fragment productFrag;
	DataGetter dataGetter;
	Bundle bundle;
	LeftMenuAdapter adapter;
	ArrayList<ProductBean> bean;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_product_service);
			dataGetter = DataGetter.getInstance(getApplicationContext());
			dialog = MainJumpUtils.createLoadingDialog(this, "加载中.....");
		}
		catch (Exception e){}
		// Runs after setContentView so that findViewById can resolve the sliding menu and the home
		// button.
		rightContentCommon();
		initListView();
	}

	private void rightContentCommon() {
		homepage_btn = (ImageView) findViewById(R.id.homepage_btn);
		mSlidingMenu = (SlidingMenu) findViewById(R.id.slideMenu);
		mSlidingMenu.setLeftView(getLayoutInflater().inflate(R.layout.left_frame, null));
		mSlidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.right_content_common, null));
		homepage_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("flag", 1);
				intent.setClass(ProductServerActivity.this, MainActivity.class);
				// With CLEAR_TOP, if a MainActivity is already in the task, the activities above
				// it are closed.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	private void initListView() {
		initFragments();
		setBackEvents();
	}
	public void hideLeftMenu(View view){
		mSlidingMenu.ctrlLeftView();
	}
	private void initFragments() {

		FragmentTransaction transaction = mFragManager.beginTransaction();
		LeftMenu leftmenu = LeftMenu.newInstance(0);
		productFrag = ProductFragment.newInstance(8);
		leftmenu.setLeftMenuListener(new LeftMenu.ILeftMenu() {
			@Override
			public void onLeftMenuClick(String type, int position, int fid) {
				products = new ProductFragment();
				// old is read from a fragment that has just been constructed, before its
				// onCreateView, so it is the default 0 and any nonzero fid leads to
				// newInstance(fid).
				int old = products.getFid();
				LogX.e(this, fid + "++++++" + old);
				if (fid != old) {
					products = ProductFragment.newInstance(fid);
				}

				FragmentTransaction transaction = mFragManager.beginTransaction();

				// This replace is not added to the back stack, so switching categories does not
				// change the entry count that back navigation relies on.
				transaction.replace(R.id.product_pragment, products);
				transaction.commit();
			}
		});

		transaction.replace(R.id.left_frame, leftmenu);
		transaction.replace(R.id.product_pragment, productFrag);
		// Adding this first transaction to the back stack gives the baseline count of 1 that
		// onProductClicked and startBackByStep treat as the root.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * 绑定点击一级列表的事件
	 */
	@Override
	public void onProductClicked(String type, int position, int fid) {

		// A tap is accepted when it hits a new position, or when nothing sits above the root.
		// Example: with count 1, tapping 3 pushes a sub fragment (count 2, mCurrItem 3); tapping 3
		// again is ignored; tapping 5 pops the old sub fragment and pushes a new one, keeping the
		// count at 2.
		if (isValidClick(position) || getBackStackAmount() == 1) {
			if (getBackStackAmount() > 1) {
				// popBackStack is asynchronous, but it is queued before the following commit, so
				// the pop runs first.
				mFragManager.popBackStack();
			}

			product = ProductSubFragment.newInstance(fid);

			replaceFragToBackStack(R.id.product_sub_fragment, product);
			mCurrItem = position;

		}
		System.out.println("position = " + position);
	}

	// 判断点击位置的有效性，重复点一条记录是无效的
	private boolean isValidClick(int position) {
		if (mCurrItem == position) {
			return false;
		} else {
			return true;
		}
	}

	// 回退栈中的记录数
	private int getBackStackAmount() {
		return mFragManager.getBackStackEntryCount();
	}

	@Override
	public void subProductListener(int position, int fid) {
		Intent intent = new Intent();
		// Only the sub-category id is passed on to Wewrw; the position is not sent.
		intent.putExtra("fid", fid);
		intent.setClass(this, Wewrw.class);
		startActivity(intent);
	}

	private void productImgStatusListener(ProductDetailsFrag prod) {

		// Menu sliding is enabled only on gallery page 0 and disabled on any other page.
		prod.setGalleryEventListener(new ProductDetailsFrag.IGalleryChangeListener() {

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

	String category = null;
	int mPosition = -1;

	@Override
	public void onProductGallery(String type, int position, int fid) {
		// Stored so that getCategory and getPosition can report the last gallery tap; before any
		// tap they return null and -1.
		category = type;
		mPosition = position;

		DetalisFragment detailInfo = DetalisFragment.newInstance(fid, 0,0);
		replaceFragToBackStack(R.id.right_content, detailInfo);

	}

	public String getCategory() {
		return category;
	}

	public int getPosition() {
		return mPosition;
	}

	private void addVariousFragToBackStack(int fraglytId, Fragment fragment) {
		FragmentTransaction transaction = mFragManager.beginTransaction();
		// add keeps the current fragment in the container and stacks the new one over it, unlike
		// replaceFragToBackStack.
		transaction.add(fraglytId, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	private void replaceFragToBackStack(int fraglytId, Fragment fragment) {
		FragmentTransaction transaction = mFragManager.beginTransaction();
		transaction.replace(fraglytId, fragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startBackByStep();
			// Returning true consumes the back key, so step-wise fragment back navigation takes
			// the place of the default finish.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	//返回功能的判断
	private void setBackEvents() {

		btn_login_about = (ImageView) findViewById(R.id.btn_login_about);
		// The button is hidden, yet its listener is still wired to the same back step as the
		// hardware key.
		btn_login_about.setVisibility(View.GONE);
		btn_login_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startBackByStep();
			}
		});
	}

	private void startBackByStep() {
		// Entries above the root are popped one at a time; at the root entry the activity finishes
		// instead of popping to an empty container.
		if (mFragManager.getBackStackEntryCount() > 1) {
			mFragManager.popBackStack();
		} else {
			finish();
		}
	}

	public void backToInitStatus() {
		LogX.i(this, "mFragManager.getBackStackEntryCount() = "
				+ mFragManager.getBackStackEntryCount());
		int backStepCount = mFragManager.getBackStackEntryCount();
		// Queues one pop per entry above the root: with 3 entries, two pops leave only the initial
		// one.
		while (backStepCount > 1) {
			mFragManager.popBackStack();
			backStepCount--;
		}
	}

	/*以下是主界面的按钮监听*/
	@Override
	public void mainButtonClick(int index) {
		// MainJumpUtils resolves the jump target for a main button from its index.
		MainJumpUtils.getInstance(this).execJump(index);
	}

	@Override
	public void fiveButtonTouch(int index) {

	}
	@Override
	protected void onResume() {
		super.onResume();
		LogX.i(this, "onResume ==== ");
	}

}
