/*
 * Fills a grid with News items, each cell showing a network image, a title and an update time, and
 * can turn the last cell into a load-more footer. When the footer switch is on, getView returns
 * one lazily built FooterView for the final position. That footer forwards its clicks to the
 * listener set by setOnFooterViewClickListener and is reset to STATUS_MORE each time it is shown.
 * All other positions use an inflated gridview_item with a NewsViews holder. Callers toggle the
 * footer with setFooterViewEnable and change its state through setFooterViewStatus.
 */
package com.normevan.kelu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.model.News;
import com.normevan.kelu.net.image.DefaultImageLoader;
import com.normevan.kelu.ui.view.FooterView;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<News> mItems;

	DefaultImageLoader loader;

	public GridViewAdapter(Context context, ArrayList<News> items) {
		mContext = context;
		mItems = items;
		loader = DefaultImageLoader.getInstance(BaseApplication.getInstance());
	}
	
	/**
	 * 存放底部视图
	 */
	private FooterView footerView;
	
	/**
	 * 底部视图开关，是否显示
	 */
	private boolean footerViewEnable = false;
	
	/**
	 * 判断底部视图是否展示
	 * @return
	 */
	public boolean isFooterViewEnable(){
		return footerViewEnable;
	}
	
	/**
	 * 设置底部视图开关
	 * @param enable
	 */
	public void setFooterViewEnable(boolean enable){
		footerViewEnable = enable;
	}
	
	/**
	 * The footer's own click handler reads this field at click time, so a listener set before or
	 * after the footer exists still receives clicks.
	 */
	private View.OnClickListener ml;
	/**
	 * 设置底部视图的点击事件
	 */
	public void setOnFooterViewClickListener(View.OnClickListener l){
		ml = l;
	}
	
	private int getDisplayWidth(Activity activity){
		Display display = activity.getWindowManager().getDefaultDisplay();
		return display.getWidth();
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With the footer on, the final position (position 9 of 10 items, say) shows the footer in
		// place of its news item, because getCount adds no extra row.
		if(footerViewEnable && position == mItems.size() -1){
			// The footer is built once and returned again on later calls.
			if(footerView == null){
				footerView = new FooterView(parent.getContext());
				// The cast needs mContext to be an Activity; the full display width makes the
				// footer stretch across the grid instead of fitting one column.
				AbsListView.LayoutParams pl = new AbsListView.LayoutParams(getDisplayWidth((Activity)mContext), AbsListView.LayoutParams.WRAP_CONTENT);
				footerView.setLayoutParams(pl);
				footerView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(ml != null){
							ml.onClick(v);
						}
					}
				});
			}
			
			// Each time the footer is shown it returns to the more state.
			setFooterViewStatus(FooterView.STATUS_MORE);
			
			return footerView;
		} else {
			NewsViews mViews;
			// A recycled footer carries no NewsViews tag, so a new cell is inflated in its place
			// instead of reusing it.
			if (convertView == null ||
					(convertView != null && convertView == footerView)) {
				
				mViews = new NewsViews();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.gridview_item, null);
				mViews.n_image1 = (NetworkImageView)convertView.findViewById(R.id.n_image1);
				mViews.news_title = (TextView)convertView.findViewById(R.id.news_title);
				mViews.news_time = (TextView)convertView.findViewById(R.id.news_time);
				
				convertView.setTag(mViews);
			} else {
				
				mViews = (NewsViews) convertView.getTag();
			}
			
			mViews.n_image1.setDefaultImageResId(R.drawable.delt_img);
			mViews.n_image1.setErrorImageResId(R.drawable.delt_img);
			// A null item passes an empty URL, so only the placeholder image shows.
			mViews.n_image1.setImageUrl(mItems.get(position) == null ? "" : mItems.get(position).getUploadpath(), loader);
			
			mViews.news_title.setText(mItems.get(position).getTitle());
			mViews.news_time.setText(mItems.get(position).getUpdate());
		}
		return convertView;
	}

	class NewsViews {

		NetworkImageView n_image1;
		TextView news_title;
		TextView news_time;

	}
	
	/**
	 * 
	 * 获取底部视图
	 */
	public FooterView getFooterView(){
		// Null until getView has built the footer.
		return footerView;
	}
	
	/**
	 * 
	 * 设置底部视图状态
	 */
	public void setFooterViewStatus(int status){
		// A status set before the footer is built has no effect.
		if(footerView != null){
			footerView.setStatus(status);
		}
	}
}
