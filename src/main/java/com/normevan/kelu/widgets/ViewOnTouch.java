/*
 * Handles touches on one navigation button of the main screen. On press it reads the button view's
 * bounds, shows that button's title in the shared text view and lays the touched view out at those
 * bounds. On release it reports the button's 1-based index through ImainScaleJump. Screen size,
 * minus the status bar height found by reflection, is measured once in the constructor and sets
 * the centre used by the circle test.
 */
package com.normevan.kelu.widgets;

import java.lang.reflect.Field;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.normevan.kelu.R;
import com.normevan.kelu.ui.fragment.FragMain;
import com.normevan.sdk.LogX;

/**
 * 主页面的功能导航触摸事件处理，自定义分割控制
 *
 */
public class ViewOnTouch implements View.OnTouchListener{
	public static final String TAG = "TAGTEST";
	
	private int lastX ; // 上次点击X坐标
	private int lastY; // 上次点击Y坐标
	private int imgId; // 触摸的布局
	private FragMain.ImainScaleJump mFiveBtnsEvent; // 导航事件
	
	/**
	 * These fields are static, so every instance shares them, and each ACTION_DOWN overwrites the
	 * bounds with those of its own button.
	 */
	static boolean entryFlag = true; // 触摸区域判断是否在大圈内部
	static int rawLeft = 0; // 初始位置
	static int rawTop = 0;
	static int rawRight = 0;
	static int rawBottom = 0;

	static int mScalePre = 0; //放缩比例

	private Activity mCtx;
	private int screenWidth ;
	private int screenHeight ;
	private int mIndex = -1;  //触摸点位置
	private TextView mModuleText;  //功能标题显示
	private String[] mtitls;  //功能菜单的标题
	private int mCenterX = 0;
	private int mCenterY = 0;
	private int mCenterRadius = 150;

	
	public ViewOnTouch(Activity context, int id, int index, FragMain.ImainScaleJump fiveBtns, TextView moduletext) {
		mCtx = context;
		imgId = id;
		mIndex = index;
		mModuleText = moduletext;
		mFiveBtnsEvent = fiveBtns;
		mtitls = context.getResources().getStringArray(R.array.kelu_module_titles);
		measureScreen(context);
	}

	private void measureScreen(Activity context) {
		screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = context.getWindowManager().getDefaultDisplay().getHeight() - getBarHeight();
		LogX.i(this, getClass().getSimpleName()+" measureScreen screenWidth = "+screenWidth);
		LogX.i(this, getClass().getSimpleName()+" measureScreen screenHeight = "+screenHeight);
		mCenterX = screenWidth / 2;
		mCenterY = screenHeight / 2;
	}
	
	
    void initBackPoint(View view) {
        rawLeft = view.getLeft();
        rawTop = view.getTop();
        rawRight = view.getRight();
        rawBottom = view.getBottom();
        // mIndex is 1-based: index 1 shows mtitls[0].
        mModuleText.setText(mtitls[mIndex-1]);
        view.bringToFront();
        view.setClickable(true);
        LogX.i(this, "initBackPoint view.getwidth() = "+view.getWidth());
    }

    
    
    /**
     * 获取手机本身状态栏的高度
     * @return 状态栏高度值
     */
    public int getBarHeight()
    {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        // If any reflective step throws, the exception is printed and the fallback of 33 is
        // returned.
        int x = 0, sbar = 33;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = mCtx.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
        // 手指压下屏幕
        case MotionEvent.ACTION_DOWN:
            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();
            initBackPoint(mCtx.findViewById(imgId));  //此处初始化具体控件的位置，
			// With mScalePre at 0, the view is laid out at exactly the bounds just read. A
			// positive value widens it by that many pixels on each side.
			v.layout(rawLeft-mScalePre, rawTop-mScalePre, rawRight+mScalePre, rawBottom+mScalePre);
			LogX.i(this, "lastX:" + lastX + ",lastY:" + lastY);
            break;

        case MotionEvent.ACTION_MOVE:
            break;

        case MotionEvent.ACTION_UP:
        	LogX.i(this, "触摸按钮的位置 = " + mIndex);
				mFiveBtnsEvent.mainButtonClick(mIndex);
        	v.setClickable(true);
        // ACTION_UP falls through to this break, so a release does nothing more after the
        // callback.
        case MotionEvent.ACTION_OUTSIDE:
            break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
	
	
	// 判断点击点在圆区域内部
	private boolean isInEntrance(int lastx, int lasty) {
		int disX = Math.abs(mCenterX - lastx);
		int disY = Math.abs(mCenterY - lasty);

		LogX.i(this, "X方向距离 disX:" +disX);
		LogX.i(this, "Y 方向距离 disY:" +disY);
		int disXY = (int) Math.sqrt(disX * disX + disY * disY);
		LogX.i(this, "XY 方向的直线距离 XY = :" + disXY);

		// The distance from the screen centre is truncated to int and must be strictly below the
		// radius. A point 90 px across and 120 px down gives 150, which counts as outside.
		if (disXY < mCenterRadius) {
			return true;
		}
		return false;

	}
}
