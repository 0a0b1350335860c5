/*
 * A centred footer row built in code from a progress bar and a text view. setStatus drives both:
 * the bar shows only while loading, and the text switches among the load-more, loading and no-more
 * messages.
 */
package com.normevan.kelu.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevan.kelu.R;

/**
 * The footer of a grid: "more" to tap, a turning bar while loading, or the end of the list.
 */
public class FooterView extends LinearLayout {
    public static final int STATUS_MORE = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 3;

    private final ProgressBar mLoading;
    private final TextView mText;
    private int mStatus;

    public FooterView(Context context) {
        super(context);
        setId(R.id.foot_view_layout);
        setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_medium);
        setPadding(padding, padding, padding, padding);
        mLoading = new ProgressBar(context);
        mLoading.setId(R.id.footer_loading);
        mText = new TextView(context);
        mText.setId(R.id.footview_text);
        addView(mLoading);
        addView(mText);
        // Starts in the more state, so the bar stays hidden until a load begins.
        setStatus(STATUS_MORE);
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
        mLoading.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        // Any status other than loading or end, including an unknown value, shows the load-more
        // text.
        mText.setText(status == STATUS_LOADING ? "加载中..." : status == STATUS_END ? "没有更多了" : "加载更多");
    }
}
