/*
 * Lists ProductBean titles as numbered rows in the development_history_item layout. getView
 * inflates a row only when no recycled view is passed. It keeps the row's two text views in a
 * ProductViews holder set as the tag. It then writes the row number and the item's title.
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

public class DevelopmentHistoryAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ProductBean> mItems;

	DefaultImageLoader loader;

	public DevelopmentHistoryAdapter(Context context,
			ArrayList<ProductBean> items) {
		mContext = context;
		mItems = items;
		loader = DefaultImageLoader.getInstance(BaseApplication.getInstance());
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
		if (convertView == null) {
			mViews = new ProductViews();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.development_history_item, null);
			mViews.textNum = (TextView) convertView.findViewById(R.id.list_num);
			mViews.textTitle = (TextView) convertView.findViewById(R.id.development_history_title);
			// Storing the holder on the row lets a recycled row skip findViewById.
			convertView.setTag(mViews);
		} else {
			mViews = (ProductViews) convertView.getTag();
		}
		
		// Numbers start at one, so position 0 shows "1" and position 4 shows "5"; the int sum is
		// formed before joining the empty string because + evaluates left to right.
		mViews.textNum.setText(position+1 + "");
		mViews.textTitle.setText(mItems.get(position).getTitle());
		return convertView;
	}

	class ProductViews {
		TextView textNum;
		TextView textTitle;
	}
}
