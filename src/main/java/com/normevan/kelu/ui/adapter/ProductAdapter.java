/*
 * Binds ProductBean categories to rows of the view_product_service layout, each with a rounded
 * network thumbnail, a category name and a description. getView inflates a row only when none is
 * recycled and caches its three views in a ProductViews holder stored as the tag. It then binds
 * the item at the position, loading the thumbnail through the shared DefaultImageLoader.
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
import com.normevan.kelu.ui.view.RoundImageView;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {

	private int[] resDraw = { R.drawable.product_item_icon,
			R.drawable.product_item_icon, R.drawable.product_item_icon,
			R.drawable.product_item_icon, R.drawable.product_item_icon,
			R.drawable.product_item_icon, R.drawable.product_item_icon,
			R.drawable.product_item_icon, R.drawable.product_item_icon,
			R.drawable.product_item_icon, };
	private String[] titles = { "test1 ", "test 2", "test3", "test4", "test5",
			"test1 ", "test 2", "test3", "test4", "test5" };
	private String[] describles = {
			"Performing com.normevan.kelu.ui.MainActivity activity launch ",
			"Starting activity com.normevan.kelu.ui.MainActivity on device 7a2718d0",
			"Starting activity com.normevan.kelu.ui.MainActivity on device 7a2718d0",
			"Starting activity com.normevan.kelu.ui.MainActivity on device 7a2718d0",
			"Starting activity com.normevan.kelu.ui.MainActivity on device 7a2718d0",
			"Performing com.normevan.kelu.ui.MainActivity activity launch ",
			"Starting activity com.normevan.kelu.ui.MainActivity on device 7a2718d0",
			"Starting activity com.normevan.kelu.ui.MainActivity on device 7a2718d0",
			"Starting activity com.normevan.kelu.ui.MainActivity on device 7a2718d0",
			"Starting activity com.normevan.kelu.ui.MainActivity on device 7a2718d0", };

	private Context mContext;
	private ArrayList<ProductBean> mItems;

	DefaultImageLoader loader;

	public ProductAdapter(Context context, ArrayList<ProductBean> items) {
		mContext = context;
		mItems = items;
		// The loader is taken from the application-wide instance and set once here.
		loader = DefaultImageLoader.getInstance(BaseApplication.getInstance());
	}

	@Override
	public int getCount() {
		// Zero rows when the list is null.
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

		// Inflation and findViewById run only for new rows; recycled rows bring their holder in
		// the tag.
		if (convertView == null) {
			mViews = new ProductViews();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_product_service, null);

			// The cast needs product_img to be a RoundImageView in the layout, or the first
			// inflation throws ClassCastException.
			mViews.proImg = (RoundImageView) convertView
					.findViewById(R.id.product_img);
			mViews.proTitle = (TextView) convertView
					.findViewById(R.id.product_title);
			mViews.proDesc = (TextView) convertView
					.findViewById(R.id.product_describle);

			convertView.setTag(mViews);
		} else {
			mViews = (ProductViews) convertView.getTag();

		}
		// One placeholder serves both the loading and the failed state of the thumbnail.
		mViews.proImg.setDefaultImageResId(R.drawable.delt_img);
		mViews.proImg.setErrorImageResId(R.drawable.delt_img);
		// A null item passes an empty URL, so only the placeholder image is shown, with empty texts.
		mViews.proImg.setImageUrl(mItems.get(position) == null
				? "" : mItems.get(position).getThumbnail(), loader);
		// Text is set on every call, even when empty, so a recycled row never keeps the previous
		// item's name or description.
		mViews.proTitle.setText(mItems.get(position) == null ? "" : mItems.get(position).getCatname());
		mViews.proDesc.setText(mItems.get(position) == null ? "" : mItems.get(position).getDescription());

		return convertView;
	}

	/**
	 * Holds the row's looked-up views so they are found only once per inflated row.
	 */
	class ProductViews {

		RoundImageView proImg;

		TextView proTitle;

		TextView proDesc;

	}
}
