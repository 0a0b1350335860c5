/*
 * Backs a list of ProductBean items, one row per item, each showing a title, a date and a
 * description with a fixed meeting label before each. getView inflates info_item only for new rows
 * and caches its three text views in a ProductViews holder stored as the view's tag, so later
 * calls only reset the texts. The item list is held by reference.
 */
package com.normevan.kelu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.net.image.DefaultImageLoader;

import java.util.ArrayList;

/**
 * 公告适配器
 *
 */
public class AnnouncementMessageAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ProductBean> mItems;

	DefaultImageLoader loader;

	public AnnouncementMessageAdapter(Context context,
			ArrayList<ProductBean> items) {
		mContext = context;
		mItems = items;
		loader = DefaultImageLoader.getInstance(BaseApplication.getInstance());
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list shows nothing.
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
		ProductViews mViews;
		// A recycled row already carries its holder as the tag, so inflation and view lookups
		// happen only once per row.
		if (convertView == null) {
			mViews = new ProductViews();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.info_item, null);

			mViews.info_title = (TextView) convertView
					.findViewById(R.id.info_title);
			mViews.info_time = (TextView) convertView
					.findViewById(R.id.info_time);
			mViews.info_content = (TextView) convertView
					.findViewById(R.id.info_content);

			convertView.setTag(mViews);
		} else {
			mViews = (ProductViews) convertView.getTag();

		}
		// A null field gives an empty text without its label; otherwise a title of X shows as the
		// meeting-title label followed by X.
		mViews.info_title.setText(mItems.get(position).getTitle() == null ? ""
				: "会议标题：" + mItems.get(position).getTitle());
		mViews.info_time.setText(mItems.get(position).getPubdate() == null ? ""
				: "会议日期：" + mItems.get(position).getPubdate());
		mViews.info_content.setText(mItems.get(position).getDescription() == null ? ""
				: "会议内容：" + mItems.get(position).getDescription());

		return convertView;
	}

	class ProductViews {

		TextView info_title;

		TextView info_time;

		TextView info_content;

	}
}
