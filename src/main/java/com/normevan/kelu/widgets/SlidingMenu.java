package com.normevan.kelu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.normevan.kelu.R;

/**
 * A left menu under a centre view: the centre moves right to show the menu, by ctrlLeftView() or
 * by a sideways swipe while sliding is allowed on the left.
 */
public class SlidingMenu extends FrameLayout {
    private View mLeftView;
    private View mCenterView;
    private boolean mCanSlideLeft = true;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLeftView(View view) {
        if (mLeftView != null) {
            removeView(mLeftView);
        }
        mLeftView = view;
        int width = getResources().getDimensionPixelSize(R.dimen.slide_drawer);
        addView(view, 0, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        view.setVisibility(View.INVISIBLE);
    }

    public void setCenterView(View view) {
        if (mCenterView != null) {
            removeView(mCenterView);
        }
        mCenterView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether a swipe may open the left menu, and the right view (this app sets none). */
    public void setCanSliding(boolean left, boolean right) {
        mCanSlideLeft = left;
    }

    /** Opens the left menu, or closes it when it is open. */
    public void ctrlLeftView() {
        showLeft(!isLeftShowing());
    }

    /** The right view: none is ever set here, so the left menu is closed and nothing else shows. */
    public void showRightView() {
        showLeft(false);
    }

    public boolean isLeftShowing() {
        return mLeftView != null && mLeftView.getVisibility() == View.VISIBLE;
    }

    private void showLeft(boolean open) {
        if (mLeftView == null || mCenterView == null) {
            return;
        }
        mLeftView.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
        mCenterView.setTranslationX(open ? mLeftView.getLayoutParams().width : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = ev.getX();
            mDownY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - mDownX;
            return Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
                    && slide(dx);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            slide(ev.getX() - mDownX);
        }
        return true;
    }

    /** A swipe right opens the menu where allowed; a swipe left closes it. */
    private boolean slide(float dx) {
        if (dx > 0 && mCanSlideLeft && !isLeftShowing() && mLeftView != null) {
            showLeft(true);
            return true;
        }
        if (dx < 0 && isLeftShowing()) {
            showLeft(false);
            return true;
        }
        return false;
    }
}
