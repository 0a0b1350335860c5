/*
 * Draws a focus view, a half-circle image and five round buttons that fan out from a shared spot
 * to points on a semicircle of radius 220 pixels, then fold back in, all through translate
 * animations. onAttach requires the host to be a BaseActivity that also implements ImainScaleJump.
 * onResume picks one of two modes from the host's entry class: for "MainActivity" the buttons are
 * fanned out almost at once and get touch handlers; otherwise a click on the focus view toggles
 * the fan. Each animation's shift and target view are recorded by its hashCode in mAllPoint, so
 * the end listener can move the real view to where the animation stopped and save its bounds in
 * BaseApplication.mSaveStatus. BaseApplication.mHasOut and the static fields carry the fan state
 * across instances.
 */
package com.normevan.kelu.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.widgets.ViewOnTouch;
import com.normevan.sdk.LogX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onCreateView must run before onResume or onStop, since both read mRootScale and the views found
 * in initViews.
 */
public class FragMain extends Fragment {
	
	private BaseActivity mBaseActivity;
	/**
	 * Receives button clicks; onAttach sets it from the host, and setMainScaleEvent can replace it
	 * afterwards.
	 */
	private ImainScaleJump mScaleEvent;
	
	private String TAG = "TAGTEST";									//调试标志
	/**
	 * Each map holds one entry: a button's resource id as text mapped to its 1-based position as
	 * text, e.g. my_img1 to "1".
	 */
	private List<Map<String, String>> mIndeList = null;				//按钮图片ID=按钮事件标志
	/**
	 * One record per started animation, key is the animation's hashCode as text, value is {{left,
	 * top, right, bottom shift}, {view id}}; a record's list position is the row it fills in
	 * mSaveStatus and mPreStatus.
	 */
	private List<Map<String, int[][]>> mAllPoint = null;				//保存事件属性
	/**
	 * Scratch {fromX, toX, fromY, toY} for the next translate; clickOutAnims or clickInAnims fills
	 * it right before createOutAnims or createInAnims reads it.
	 */
	private int[] mParaSets = new int[4];							// 保存动画参数
	private final int mRadius = 220;								// 轨迹半径
	/**
	 * offZero is the unmoved axis; offXLean and offYLean are the diagonal shifts set in initData.
	 */
	private int offZero = 0, offXLean = 0, offYLean = 0;			// 偏移长度
	private static int[] mCirIndex = new int[5];					//四周次级按钮
	/**
	 * Bounds of the five buttons saved while hasFirstLaunch is true, used to restore that layout
	 * later.
	 */
	private static int[][] mPreStatus = new int[5][4];				//存放生成时候位置
	/**
	 * Absolute pivot in pixels for the scale animations.
	 */
	private static int[] mRateOff = new int [2];					//记录所有view的最后一次偏移量
	private static int tinyOff = 50;								//保存新偏移量大小
	/**
	 * Duration in ms for every animation built afterwards; static, so the latest mode set in
	 * adjustScaleButton applies to all instances.
	 */
	private static int mTime = 500;								//保存动画时长
	/**
	 * Extra pixels added on each side when a button is laid out after a fan-out that is not the
	 * first; it is 0 here.
	 */
	private static int mScalePer = 0;								// 保存缩放大小
	private static int mBtns = 0;									//次级按钮数
	/**
	 * True when both first two saved left edges are 0, which is read as no layout saved yet.
	 */
	static boolean hasFirstLaunch = true;							//是否首次启动标志
	/**
	 * Cleared by the first focus click, after which out-animations use the mScalePer-grown bounds.
	 */
	private static boolean isFirstOut = true;						//是否按焦点第一次点击事件
	
	private View mRootScale;										//按钮布局View
	private FrameLayout mHalfCircle,mFocus;							//半圆图片，焦点图片
	private TextView mModulText;									//模块文字
	
	// 主界面接口
	public interface ImainScaleJump {
		/**
		 * Gets the 1-based position of the clicked button, 1 for my_img1 through 5 for my_img5.
		 */
		public void mainButtonClick(int ItemIndex);					//点击事件
		public void fiveButtonTouch(int RefreshIndex); 				//刷新数据
	}
	
	// 传递主界面 接口实现
	public void setMainScaleEvent(ImainScaleJump mEvent) {
		// Calling this before onAttach has no lasting effect, since onAttach assigns this field
		// from the host.
		this.mScaleEvent = mEvent;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	// 绑定 接口
	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		// Both casts share one handler, so a host that is not a BaseActivity gets the same
		// ClassCastException message.
		try {
			mBaseActivity = (BaseActivity) context;
			mScaleEvent = (ImainScaleJump) context;
		} catch (Exception e) {
			throw new ClassCastException(context.toString()+ " must implement ImainScaleJump...");
		}
		LogX.i(getActivity(), "tag onAttach = "+mBaseActivity.getEntryClass());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflated without a parent; the root is kept because every later lookup goes through
		// mRootScale.
		mRootScale = inflater.inflate(R.layout.frag_main_scale, null);
		
		// initViews needs mRootScale set first, and initData must fill mCirIndex before any
		// animation or listener setup reads it.
		initViews();									//view 初始化
		initData();										//基本数据初始化
		
		return mRootScale;
	}
	
	private void initViews() {
		mHalfCircle = (FrameLayout) mRootScale.findViewById(R.id.main_half_circle);
		mFocus      = (FrameLayout) mRootScale.findViewById(R.id.float_focus_view);
		mModulText  = (TextView)    mRootScale.findViewById(R.id.main_modul_text);
	}

	/** 初始化*/
	private void initData() {
		// Math.sin takes radians: sin(45) is about 0.851, times 220 is about 187.2, cast to 187,
		// minus 30 gives 157 for both offsets.
		double disd = Math.sin(45) * mRadius;
		offYLean = offXLean = (int) disd - 30;
		//测量业务按钮id
		mCirIndex = new int[] { R .id.my_img1,R.id.my_img2,R.id.my_img3,R.id.my_img4,R.id.my_img5 };
		mAllPoint = new ArrayList<Map<String, int[][]>>();
		mIndeList = new ArrayList<Map<String, String>>();

		int len = mCirIndex.length;
		// Positions start at 1, so my_img3 maps to "3".
		for (int index = 1; index <= len; index++) {
			Map<String, String> idToIdx = new HashMap<String, String>();
			idToIdx.put(mCirIndex[index - 1] + "", index + "");
			mIndeList.add(idToIdx);
		}
		//按钮数
		mBtns = mCirIndex.length;
	}
	
	/**简单的平移，创建退出动画*/
	private Animation createOutAnims(int[] paraSets) {
		// The result is a new TranslateAnimation built from paraSets, so the duration and listener
		// set later apply to that object.
		AnimationSet animSets = new AnimationSet(false);
		animSets.addAnimation(getTranslateAnimation(paraSets));
		return getTranslateAnimation(paraSets);
	}
	
	/**简单的平移，创建进入动画*/
	private Animation createInAnims(int[] paraSets) {
		// As with createOutAnims, the result is a fresh TranslateAnimation from paraSets.
		AnimationSet animSets = new AnimationSet(false);
		animSets.addAnimation(getScaleAnimationIn());
		animSets.setFillAfter(true);
		animSets.addAnimation(getTranslateAnimation(paraSets));
		return getTranslateAnimation(paraSets);
	}
	
	/**
	 * 缩放动画 初始缩放0.3 - 放大到1倍
	 */
	private ScaleAnimation getScaleAnimationOut(){
		LogX.i(getActivity(), "getScaleAnimation true mRateOff[0] = "+mRateOff[0]+", mRateOff[1] = "+mRateOff[1]);
		ScaleAnimation animScale;
		// Grows from 0.3 to full size about the pivot (mRateOff[0], mRateOff[1]) in absolute
		// pixels.
		animScale = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.ABSOLUTE, mRateOff[0], Animation.ABSOLUTE, mRateOff[1]);
		animScale.setDuration(mTime);
		animScale.setFillEnabled(true);
		return animScale;
	}
	
	/**
	 * 缩放动画 初始缩放1 - 缩小0.3倍
	 */
	private ScaleAnimation getScaleAnimationIn(){
		LogX.i(getActivity(), "getScaleAnimation false mRateOff[0] = "+mRateOff[0]+", mRateOff[1] = "+mRateOff[1]);
		ScaleAnimation animScale;
		animScale = new ScaleAnimation(1f, 0.3f, 1f, 0.3f, Animation.ABSOLUTE, mRateOff[0], Animation.ABSOLUTE, mRateOff[1]);
		animScale.setDuration(mTime);
		animScale.setFillAfter(true);
		return animScale;
	}

	private TranslateAnimation getTranslateAnimation(int[] paraSets) {
		// Argument order is fromX, toX, fromY, toY, each in absolute pixels; {0, -157, 0, -157}
		// moves a view 157 left and 157 up.
		return new TranslateAnimation(Animation.ABSOLUTE, paraSets[0],
				Animation.ABSOLUTE, paraSets[1],
				Animation.ABSOLUTE, paraSets[2],
				Animation.ABSOLUTE, paraSets[3]);
	}

	private Animation getAlphaAnimationIn() {
		// Fades from opaque to clear; fill-after keeps it clear when done.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setFillAfter(true);
		animation.setDuration(mTime);
		return animation;
	}

	private Animation getAlphaAnimationOut() {
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setFillAfter(true);
		animation.setDuration(mTime);
		return animation;
	}
	
	/**动画启动，退出*/
	private void startAnimationOut(final ImageView imageView,final Animation animation) {
		// Overrides any earlier duration with the current mTime, so in MainActivity mode the move
		// ends after 1 ms.
		animation.setDuration(mTime);
		animation.setFillEnabled(true);
		
		LogX.i(getActivity(), "animation hashcode = " + animation.hashCode());
		
		//动画监听
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				imageView.setDrawingCacheEnabled(true);								//绘制缓存图片
				imageView.setVisibility(View.VISIBLE);								//图像界面可见
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				LogX.i(getActivity(), "animation hashcode after = " + animation.hashCode());
				// False marks the fan as spread out, so the next focus click folds it in.
				BaseApplication.mHasOut = false;
				imageView.setDrawingCacheEnabled(false);
				int left = imageView.getLeft();
				int top = imageView.getTop();
				int right = imageView.getRight();
				int bottom = imageView.getBottom();
				LogX.i(getActivity(), "imageview origin   left = " + left+ ", top " + top + ", right = " + right+ ", bottom = " + bottom);
				
				// The translate only shifts the drawing; this moves the real view to the end point
				// before the transform is dropped.
				setAnimEndPointsOut(animation);
				
				//连接窗口界面显示
				mHalfCircle.setVisibility(View.VISIBLE);
				
				LogX.i(getActivity(), "mRootScale.findViewById(mCirIndex[0]).getVisibility() = " + 
													 mRootScale.findViewById(mCirIndex[0]).getVisibility());
				LogX.i(getActivity(), "5 views left = " + imageView.getLeft() + ", top " + imageView.getTop() + ", right = " + imageView.getRight()
								       + ", bottom = " + imageView.getBottom());
			}
		});
		imageView.startAnimation(animation);
	}
	
	/**动画启动，进入*/
	private void startAnimationIn(final ImageView imageView,final Animation animation) {
		animation.setDuration(mTime);
		animation.setFillEnabled(true);
		
		LogX.i(getActivity(), "animation hashcode = " + animation.hashCode());
		//动画监听
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				imageView.setDrawingCacheEnabled(true);	//绘制缓存图片
				// The button is hidden while it slides back and set GONE when the slide ends.
				imageView.setVisibility(View.INVISIBLE);								//图像界面不可见
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				LogX.i(getActivity(), "animation hashcode after = " + animation.hashCode());
				imageView.setDrawingCacheEnabled(false);
				int left = imageView.getLeft();
				int top = imageView.getTop();
				int right = imageView.getRight();
				int bottom = imageView.getBottom();
				imageView.setVisibility(View.GONE);
				LogX.i(getActivity(), "imageview origin   left = " + left+ ", top " + top + ", right = " + right+ ", bottom = " + bottom);
				setAnimEndPointsIn(animation);
				
				//连接窗口界面消失
				mHalfCircle.setVisibility(View.INVISIBLE);
				
				LogX.i(getActivity(), "mRootScale.findViewById(mCirIndex[0]).getVisibility() = " + 
													 mRootScale.findViewById(mCirIndex[0]).getVisibility());
				// Flipped once per finished fold-in animation, so the final value depends on how
				// many end callbacks run.
				BaseApplication.mHasOut = (!BaseApplication.mHasOut);
			}
		});
		imageView.startAnimation(animation);
	}
	
	
	/** 客户端主界面--退出*/
	private void startEntryOut(int imgId) {
		// -1 comes from clickOutAnims when the id is none of the five buttons, and then nothing
		// runs.
		if (imgId != -1) {
			// The returned bounds shifts match the translate built from mParaSets, so the view
			// lands where the animation ended.
			int[] offsets = getOutPoints(imgId);
			Animation animation = this.createOutAnims(mParaSets);
			ImageView imageView = (ImageView) mRootScale.findViewById(imgId);
			int animCode = animation.hashCode();
			int[][] pointsImgids = { {offsets[0], offsets[1],offsets[2], offsets[3] }, { imgId } };

			LogX.i(getActivity(), "startEntryAnim offsets[0] = " + offsets[0]+ ", offsets[1] "+ offsets[1] + ", offsets[2] = "+ offsets[2] + ", offsets[3] ="+ offsets[3]);
			LogX.i(getActivity(), " imgId = " + imgId);

			Map<String, int[][]> codePointImg = new HashMap<String, int[][]>();
			codePointImg.put(animCode + "", pointsImgids);
			// Holding five records means a full round is done, so a new round starts at row 0;
			// without this, rows would pass the five buttons.
			if (mAllPoint.size() >= mBtns) {				//上次窗口未完全退出，需重新设置布局，不能保存位置
				mAllPoint.clear();
			}
			mAllPoint.add(codePointImg);
			// The record must be added before starting, since the end listener finds it by this
			// animation's hashCode.
			startAnimationOut(imageView, animation);
		}
	}
	
	/** 客户端主界面--进入*/
	private void startEntryIn(int imgId) {
		if (imgId != -1) {
			int[] offsets = getInPoints(imgId);
			Animation animation = this.createInAnims(mParaSets);
			ImageView imageView = (ImageView) mRootScale.findViewById(imgId);
			int animCode = animation.hashCode();
			int[][] pointsImgids = { {offsets[0], offsets[1],offsets[2], offsets[3] }, { imgId } };

			LogX.i(getActivity(), "startEntryAnim offsets[0] = " + offsets[0]+ ", offsets[1] "+ offsets[1] + ", offsets[2] = "+ offsets[2] + ", offsets[3] ="+ offsets[3]);
			LogX.i(getActivity(), " imgId = " + imgId);

			Map<String, int[][]> codePointImg = new HashMap<String, int[][]>();
			codePointImg.put(animCode + "", pointsImgids);

			if (mAllPoint.size() >= mBtns) {				//上次窗口未完全退出，需重新设置布局，不能保存上次窗口位置
				mAllPoint.clear();
			}
			mAllPoint.add(codePointImg);
			startAnimationIn(imageView, animation);
		}
	}

	/**按钮点击事件，发生动画退出*/
	private void clickOutAnims(int id) {
		// Sets the translate for one button; e.g. my_img2 gets {0, -157, 0, -157}, up and to the
		// left, with the 157 from initData.
		int index = -1;
		if (id == R.id.my_img1) {
			index = id;
			mParaSets[0] = offZero;
			mParaSets[1] = offZero;
			mParaSets[2] = offZero;
			mParaSets[3] = -mRadius;
			//View缩放时的原点ImageView的右下角
			mRateOff[0] = tinyOff ;
			mRateOff[1] = tinyOff ;
		} else if (id == R.id.my_img2){
			index = id;
			mParaSets[0] = offZero;
			mParaSets[1] = -offXLean;
			mParaSets[2] = offZero;
			mParaSets[3] = -offYLean;
		} else if (id == R.id.my_img3){
			index = id;
			mParaSets[0] = offZero;
			mParaSets[1] = -mRadius;
			mParaSets[2] = offZero;
			mParaSets[3] = offZero;
		} else if (id == R.id.my_img4){
			index = id;
			mParaSets[0] = offZero;
			mParaSets[1] = -offXLean;
			mParaSets[2] = offZero;
			mParaSets[3] = offYLean;
		} else if (id == R.id.my_img5){
			index = id;
			mParaSets[0] = offZero;
			mParaSets[1] = offZero;
			mParaSets[2] = offZero;
			mParaSets[3] = mRadius;
		}
		// Runs for every id, so the pivot is always (50, 50) for fan-out.
		mRateOff[0] = tinyOff ;
		mRateOff[1] = tinyOff ;
		startEntryOut(index);
	}
	
	/**获取出界面偏移量*/
	private int[] getOutPoints(int index) {
		// Bounds shifts for fan-out: the X shift applies to left and right, the Y shift to top and
		// bottom; my_img1 gives {0, -220, 0, -220}, 220 up.
		int[] offSets = new int[4];
		if (index == R.id.my_img1) {
			offSets[0] = offZero;
			offSets[1] = -mRadius;
			offSets[2] = offZero;
			offSets[3] = -mRadius;
		} else if (index == R.id.my_img2){
			offSets[0] = -offXLean;
			offSets[1] = -offYLean;
			offSets[2] = -offXLean;
			offSets[3] = -offYLean;
		} else if (index == R.id.my_img3){
			offSets[0] = -mRadius;
			offSets[1] = offZero;
			offSets[2] = -mRadius;
			offSets[3] = offZero;
		} else if (index == R.id.my_img4){
			offSets[0] = -offXLean;
			offSets[1] = offYLean;
			offSets[2] = -offXLean;
			offSets[3] = offYLean;
		} else if (index == R.id.my_img5){
			offSets[0] = offZero;
			offSets[1] = mRadius;
			offSets[2] = offZero;
			offSets[3] = mRadius;
		}
		return offSets;
	}

	/**按钮点击事件，发生动画进入*/
	private void clickInAnims(int id) {
		// Mirror of clickOutAnims: each button moves back by the same distance, e.g. my_img5 moves
		// 220 up.
		int index = -1;
		if (id == R.id.my_img1) {
			index = id;
			mParaSets[0] = offZero;
			mParaSets[1] = offZero;
			mParaSets[2] = offZero;
			mParaSets[3] = mRadius;
			//View缩放时的原点ImageView的右下角
			mRateOff[0] = tinyOff + 20;
			mRateOff[1] = tinyOff * 3 - 20;
		} else if (id == R.id.my_img2){
			index = id;
			mParaSets[0] = offZero;
			mParaSets[1] = offXLean;
			mParaSets[2] = offZero;
			mParaSets[3] = offYLean;
			mRateOff[0] = tinyOff + 20;
			mRateOff[1] = tinyOff * 2;
		} else if (id == R.id.my_img3){
			index = id;
			mParaSets[0] = offZero;
			mParaSets[1] = mRadius;
			mParaSets[2] = offZero;
			mParaSets[3] = offZero;
			mRateOff[0] = tinyOff;
			mRateOff[1] = tinyOff + 20;
		} else if (id == R.id.my_img4){
			index = id;
			mParaSets[0] = offZero;
			mParaSets[1] = offXLean;
			mParaSets[2] = offZero;
			mParaSets[3] = -offYLean;
			mRateOff[0] = tinyOff * 2;
			mRateOff[1] = tinyOff * 2 - 20;
		} else if (id == R.id.my_img5){
			index = id;
			mParaSets[0] = offZero;
			mParaSets[1] = offZero;
			mParaSets[2] = offZero;
			mParaSets[3] = -mRadius;
			mRateOff[0] = tinyOff + 20;
			mRateOff[1] = tinyOff ;
		}
		startEntryIn(index);
	}
	
	/**获取进入界面偏移量*/
	private int[] getInPoints(int index) {
		// Shifts that undo getOutPoints; my_img4 gives {157, -157, 157, -157}.
		int[] offSets = new int[4];
		if (index == R.id.my_img1) {
			offSets[0] = offZero;
			offSets[1] = mRadius;
			offSets[2] = offZero;
			offSets[3] = mRadius;
		} else if (index == R.id.my_img2){
			offSets[0] = offXLean;
			offSets[1] = offYLean;
			offSets[2] = offXLean;
			offSets[3] = offYLean;
		} else if (index == R.id.my_img3){
			offSets[0] = mRadius;
			offSets[1] = offZero;
			offSets[2] = mRadius;
			offSets[3] = offZero;
		} else if (index == R.id.my_img4){
			offSets[0] = offXLean;
			offSets[1] = -offYLean;
			offSets[2] = offXLean;
			offSets[3] = -offYLean;
		} else if (index == R.id.my_img5){
			offSets[0] = offZero;
			offSets[1] = -mRadius;
			offSets[2] = offZero;
			offSets[3] = -mRadius;
		}
		return offSets;
	}
	
	/**进入动画设置最后一帧后的view位置*/
	private void setAnimEndPointsIn(Animation animation) {
		// Animation objects are matched by hashCode, the same key startEntryIn stored.
		int code = animation.hashCode();
		if (mAllPoint != null && mAllPoint.size() > 0) {
			// Searched newest first and stops at the first match; the match's position size is the
			// row written below.
			for (int size = mAllPoint.size() - 1; size >= 0; size--) {
				Map<String, int[][]> codePointImg = mAllPoint.get(size);		//获取保存的动画view偏移量及图片id
				
				int[][] pointsImgids = codePointImg.get(code + "");	
				if (pointsImgids != null) {
					int imgId = pointsImgids[1][0];
					LogX.i(getActivity(), "setAnimEndPoints 动画后 imgId = " + imgId);
					ImageView imageView = (ImageView) mRootScale.findViewById(imgId);						//执行该动画的view
					
					int left = imageView.getLeft();								//此时图片边界
					int top = imageView.getTop();
					int right = imageView.getRight();
					int bottom = imageView.getBottom();
					
					int loff = pointsImgids[0][0];				//动画图片偏移量
					int toff = pointsImgids[0][1];
					int roff = pointsImgids[0][2];
					int boff = pointsImgids[0][3];
					
					LogX.i(getActivity(), "left = " + left + ", top = " + top+ ", right = " + right + ", bottom = " + bottom);
					LogX.i(getActivity(), "动画后 size = " + size);
					//最后view边界位置保存，即按钮图片实际位置
					BaseApplication.mSaveStatus[size][0] =  left+loff;
					BaseApplication.mSaveStatus[size][1] =  top+toff;
					BaseApplication.mSaveStatus[size][2] =  right+roff;
					BaseApplication.mSaveStatus[size][3] =  bottom+boff;
					
					// Only while no layout was saved are these bounds kept as the first-launch
					// positions.
					if (hasFirstLaunch) {
						mPreStatus[size][0] = left+loff;
						mPreStatus[size][1] = top+toff;
						mPreStatus[size][2] = right+roff;
						mPreStatus[size][3] = bottom+boff;
					}
					
					// Moves the view to the saved bounds so it stays there once the animation
					// transform is cleared.
					imageView.layout(BaseApplication.mSaveStatus[size][0],
									 BaseApplication.mSaveStatus[size][1],
									 BaseApplication.mSaveStatus[size][2],
									 BaseApplication.mSaveStatus[size][3]);			//赋值
					break;
				}
			}
		}
	}
	
	/**退出动画设置最后一帧后的view位置*/
	private void setAnimEndPointsOut(Animation animation) {
		int code = animation.hashCode();
		if (mAllPoint != null && mAllPoint.size() > 0) {
			for (int size = mAllPoint.size() - 1; size >= 0; size--) {
				Map<String, int[][]> codePointImg = mAllPoint.get(size);		//获取保存的动画view偏移量及图片id
				
				int[][] pointsImgids = codePointImg.get(code + "");	
				if (pointsImgids != null) {
					int imgId = pointsImgids[1][0];
					LogX.i(getActivity(), "setAnimEndPoints 动画后 imgId = " + imgId);
					ImageView imageView = (ImageView) mRootScale.findViewById(imgId);						//执行该动画的view
					
					int left = imageView.getLeft();								//此时图片边界
					int top = imageView.getTop();
					int right = imageView.getRight();
					int bottom = imageView.getBottom();
					
					int loff = pointsImgids[0][0];				//退出动画图片偏移量
					int toff = pointsImgids[0][1];
					int roff = pointsImgids[0][2];
					int boff = pointsImgids[0][3];
					
					LogX.i(getActivity(), "left = " + left + ", top = " + top+ ", right = " + right + ", bottom = " + bottom);
					LogX.i(getActivity(), "动画后 size = " + size);
					//最后view边界位置保存，即按钮图片实际位置
					BaseApplication.mSaveStatus[size][0] =  left+loff;
					BaseApplication.mSaveStatus[size][1] =  top+toff;
					BaseApplication.mSaveStatus[size][2] =  right+roff;
					BaseApplication.mSaveStatus[size][3] =  bottom+boff;
					
					if (hasFirstLaunch) {
						mPreStatus[size][0] = left+loff;
						mPreStatus[size][1] = top+toff;
						mPreStatus[size][2] = right+roff;
						mPreStatus[size][3] = bottom+boff;
					}
					
					// Before any focus click the saved bounds are used as is; after one, each side
					// grows by mScalePer, with no size change while it is 0.
					if (isFirstOut) {
						imageView.layout(BaseApplication.mSaveStatus[size][0],
								BaseApplication.mSaveStatus[size][1],
								BaseApplication.mSaveStatus[size][2],
								BaseApplication.mSaveStatus[size][3]);
					} else {
						imageView.layout(BaseApplication.mSaveStatus[size][0]-mScalePer,
								BaseApplication.mSaveStatus[size][1]-mScalePer,
								BaseApplication.mSaveStatus[size][2]+mScalePer,
								BaseApplication.mSaveStatus[size][3]+mScalePer);
					}
					break;
				}
			}
		}
	}
	

	// 在切换到下个页面时候 隐藏并重置首次启动标志
	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen hides the buttons and recomputes hasFirstLaunch from the saved
		// bounds.
		circleToOrigin();
	}
	/**恢复初始位置*/
	public void circleToOrigin() {
		mRootScale.setVisibility(View.INVISIBLE);
		// Left edges of the first two buttons; both 0 marks no saved layout.
		int pos1 = BaseApplication.mSaveStatus[0][0];
		int pos2 = BaseApplication.mSaveStatus[1][0];
		setFirstLaunchFlag(pos1,pos2);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set before adjustScaleButton so the first focus toggle starts from the folded state.
		BaseApplication.mHasOut = true;
		adjustScaleButton();
	}
	
	/** 调整五个按钮的状态*/
	private void adjustScaleButton() {
		LogX.i(getActivity(), "adjustScaleButton() entry ..."+mBaseActivity.getEntryClass());
		mRootScale.setVisibility(View.VISIBLE);
		boolean hasMain = hasMainActivityEntry();
		ctrlFocusModuleText(hasMain);
		if (hasMain) {											//进入特定类中按钮布局效果
			// With a 1 ms duration the buttons fan out at once and the end listeners save their
			// bounds almost right away.
			mTime = 1;
			int hasData = mAllPoint.size();						//已保存的动画数
			LogX.i(getActivity(), "adjustScaleButton() from MainActivity account = "+hasData);
			LogX.i(getActivity(), "adjustScaleButton() BaseApplication.mSaveStatus[0][0] = "+BaseApplication.mSaveStatus[0][0]);
			LogX.i(getActivity(), "adjustScaleButton() BaseApplication.mSaveStatus[1][0] = "+BaseApplication.mSaveStatus[1][0]);
			int pos1 = BaseApplication.mSaveStatus[0][0];
			int pos2 = BaseApplication.mSaveStatus[1][0];
			setFirstLaunchFlag(pos1,pos2);
			// A full round of five records means the layout was already set, so saved bounds are
			// used instead of animating again.
			if (hasData == mBtns) {							//有数据表示结束前已经进行过输入布局	
				setupScaleOnTouch(pos1,pos2);
			} else if(hasFirstLaunch){										//onstop时候重置，启动时候表示第一次加载
				int index = 0;
				LogX.i(getActivity(), "adjustScaleButton() 是第一次启动 动画view 位置 。。。");
				// Fans out each button, then adds a touch handler with its 1-based position.
				for (int id : mCirIndex) { 						//重新设置最长半径，添加动画效果
					ImageView funImg = (ImageView) mRootScale.findViewById(id);
					clickOutAnims(id);
					index++;
					imgSetTouchListener(funImg,index,id);
				}
			} else{															//推出后进入
				int index = 0;
				LogX.i(getActivity(), "adjustScaleButton() 推出后进来 动画view 位置 。。。");
				for (int id : mCirIndex) { 								//重新设置最长半径，添加动画效果
					ImageView funImg = (ImageView) mRootScale.findViewById(id);
					clickOutAnims(id);
					index++;
					imgSetTouchListener(funImg,index,id);
				}
			}
			LogX.i(getActivity(), "adjustScaleButton() end ....");
			
		} else {											//进入首页按钮布局效果
			// Restores the normal 500 ms duration, which MainActivity mode may have set to 1.
			mTime = 500;
			setupScaleClick();
		}
	}

	/**检测进入类*/
	private boolean hasMainActivityEntry() {
		return mBaseActivity.getEntryClass().equals("MainActivity");
	}

	/**是否首次启动标志*/
	private void setFirstLaunchFlag(int pos1,int pos2) {
		// Both 0 means no saved bounds; any other pair, even equal non-zero values, clears the
		// flag.
		if (pos1 == pos2 && pos1 == 0) {
			hasFirstLaunch = true;	//记录复位后首次启动
		} else {
			hasFirstLaunch = false;
		}
	}

	/**按钮状态复位或切换*/
	private void setupScaleOnTouch(int left1,int left2) {
		int index = 0;
		LogX.i(getActivity(), "setupScaleOnTouch mCirIndex = "+mCirIndex.length);
		// Different left edges mean the saved bounds hold a spread fan, so they are applied
		// directly.
		if (left1 != left2) {
			LogX.i(getActivity(), "adjustScaleButton() 通过布局指定view位置 。。。");
			for (int id : mCirIndex) { 							//动画结束后，根据保存状态刷新view
				ImageView funImg = (ImageView) mRootScale.findViewById(id);
				funImg.layout(BaseApplication.mSaveStatus[index][0],
						BaseApplication.mSaveStatus[index][1], 
						BaseApplication.mSaveStatus[index][2],
						BaseApplication.mSaveStatus[index][3]);	
				index++;
				imgSetTouchListener(funImg,index,id);
			}
		} else {
			LogX.i(getActivity(), "adjustScaleButton() view的初始位置改变 。。。");
			for (int id : mCirIndex) { 							//重置所有布局，保持初始启动画面效果
				ImageView funImg = (ImageView) mRootScale.findViewById(id);
				// Equal edges fall back to the bounds recorded during the first launch.
				funImg.layout(mPreStatus[index][0], mPreStatus[index][1], 
							  mPreStatus[index][2], 
							  mPreStatus[index][3]);	
				index++;
				imgSetTouchListener(funImg,index,id);
			}
		}
	}
	
	private void imgSetTouchListener(View view,int index,int imgid) {
		// index is 1-based because callers increment it before this call.
		view.setOnTouchListener(new ViewOnTouch(mBaseActivity, imgid, index, mScaleEvent, mModulText));
	}
	
	/**按钮焦点*/
	private void setupScaleClick() {
		// The focus view toggles the fan; each button forwards its position to mScaleEvent.
		mFocus.setClickable(true);
		mFocus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickAnimInOut();
			}
		});
		for (int id : mCirIndex) {
			LogX.i(getActivity(), "FragMain.java click init entry = "+id);
			ImageView funImg = (ImageView) mRootScale.findViewById(id);
			funImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the map holding this view's id gives a value, so mainButtonClick runs
					// once per click.
					for (Map<String, String> map : mIndeList) {
						LogX.i(getActivity(),"setupScaleClick map.get(v.getId()) = "+ map.get(v.getId() + ""));
						String index = map.get(v.getId() + "");
						if (index != null) {	//点击事件传递
							mScaleEvent.mainButtonClick(Integer.parseInt(index));
						}
					}
				}
			});
		}
	}
	
	/**按钮点击时处理*/
	private void clickAnimInOut() {
		// Recomputes mHasOut from the current layout before choosing a direction, so a stale flag
		// cannot pick the wrong one.
		setAnimFlag();
		if (BaseApplication.mHasOut) {									//按钮重叠时展开所有按钮
			// The half-circle fades in as the buttons spread out and fades out as they fold in.
			mHalfCircle.startAnimation(getAlphaAnimationOut());				//中心图片显示
			for (int id : mCirIndex) {
				clickOutAnims(id);
			}
		} else {
			for (int id : mCirIndex) {										//收回所有按钮
				clickInAnims(id);
			}
			mHalfCircle.startAnimation(getAlphaAnimationIn());
		}
	}
	
	
	private void setAnimFlag() {
		isFirstOut = false;
		// Stacked buttons mean the fan is closed, so the next step is to spread it.
		if (hasOverlap()) {
			BaseApplication.mHasOut = true;
		} else {
			BaseApplication.mHasOut = false;
		}
	}
	
	/**检测是否有按钮出现重叠*/
	private boolean hasOverlap() {
		LogX.i(getActivity(), "mRootScale.findViewById(mCirIndex[0]).getLeft() = " +  mRootScale.findViewById(mCirIndex[0]).getLeft());
		LogX.i(getActivity(), "mRootScale.findViewById(mCirIndex[1]).getLeft() = " +  mRootScale.findViewById(mCirIndex[1]).getLeft());
		// The fan is treated as closed when the first two buttons share a left edge, as they do
		// before spreading.
		return  (mRootScale.findViewById(mCirIndex[0]).getLeft() == mRootScale.findViewById(mCirIndex[1]).getLeft());
	}
	
	/**控制界面显示内容*/
	private void ctrlFocusModuleText(boolean hasmain){
		// MainActivity mode shows the module text and hides the focus view; the other mode does
		// the opposite.
		if (hasmain) {
			mFocus.setVisibility(View.INVISIBLE);
			mModulText.setVisibility(View.VISIBLE);
		} else {
			mFocus.setVisibility(View.VISIBLE);
			mModulText.setVisibility(View.INVISIBLE);
		}
	}
	
}
