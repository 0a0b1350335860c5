/*
 * Supplies the side-menu rows, each a category name beside a network thumbnail taken from a
 * ProductBean. The list can be swapped through setList, which makes the attached view redraw its
 * rows. The constructor leaves the image loader unset; getView fetches it on every call before
 * binding the thumbnail.
 */
package com.normevan.kelu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.net.image.DefaultImageLoader;

import java.util.ArrayList;

public class LeftMenuAdapter extends BaseAdapter {

	private Context mCtxt;
	private ArrayList<ProductBean> mItems;

	// 图片
	private int[] mImages = { R.drawable.main_menu_first,
			R.drawable.main_menu_second, R.drawable.main_menu_third, };
	int checkedIndex = 0;

	DefaultImageLoader loader;

	public LeftMenuAdapter(Context context, ArrayList<ProductBean> items) {
		mCtxt = context;
		mItems = items;
	}

	public void setList(ArrayList<ProductBean> items) {
		mItems = items;
		// notifyDataSetChanged makes the attached list ask again for the count and the rows, so
		// the new items appear.
		notifyDataSetChanged();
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
		// The loader is looked up here because the constructor does not set it; the shared
		// application instance is passed each time.
		loader = DefaultImageLoader.getInstance(BaseApplication.getInstance());

		ProductViews mViews;

		// A new row is inflated only when none is recycled, and its icon and text views are cached
		// in the tag.
		if (convertView == null) {
			mViews = new ProductViews();
			convertView = LayoutInflater.from(mCtxt).inflate(
					R.layout.view_left_menu_item, null);

			mViews.itemIcon = (NetworkImageView) convertView
					.findViewById(R.id.menu_item_icon);

			mViews.itemText = (TextView) convertView
					.findViewById(R.id.menu_item_text);

			convertView.setTag(mViews);
		} else {
			mViews = (LeftMenuAdapter.ProductViews) convertView.getTag();

		}

		// The placeholder covers both a loading and a failed thumbnail request.
		mViews.itemIcon.setDefaultImageResId(R.drawable.delt_img);
		mViews.itemIcon.setErrorImageResId(R.drawable.delt_img);
		mViews.itemIcon.setImageUrl(mItems.get(position).getThumbnail(), loader);
		mViews.itemText.setText(mItems.get(position).getCatname());

		return convertView;
	}

	/**
	 * Being static, the holder keeps no reference to the adapter.
	 */
	static class ProductViews {

		NetworkImageView itemIcon;

		TextView itemText;

	}
}
