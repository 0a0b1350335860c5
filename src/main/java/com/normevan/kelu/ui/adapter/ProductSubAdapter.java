/*
 * Shows product subcategories as rows of view_product_sub, each a network thumbnail and a category
 * name from a ProductBean. getView inflates a row and tags it with a SubProduct holder only for
 * new rows. When the list is present it then binds the thumbnail through the shared
 * DefaultImageLoader and sets the name.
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

public class ProductSubAdapter extends BaseAdapter {

	private int[] resDraw = { 
			R.drawable.product_sub_one,
			R.drawable.product_sub_two,
			R.drawable.product_sub_two,
			R.drawable.product_sub_two,
			R.drawable.product_sub_two,
			R.drawable.product_sub_two};
	private String[] titles = { "test1 ", "test 2", "test3", "test1 ", "test 2", "test3"};

	Context mContext;
	ArrayList<ProductBean> Items;

	DefaultImageLoader loader;

	public ProductSubAdapter(Context context, ArrayList<ProductBean> items) {
		mContext = context;
		Items = items;

		// The loader is taken once from the application-wide instance.
		loader = DefaultImageLoader.getInstance(BaseApplication.getInstance());
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is not asked for any position then.
		return Items == null ? 0 : Items.size();
		
	}

	@Override
	public Object getItem(int position) {
		return Items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubProduct mViews;

		if (convertView == null) {
			mViews = new SubProduct();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_product_sub, null);

			mViews.proView = (NetworkImageView) convertView
					.findViewById(R.id.product_sub_img);
			mViews.proTitle = (TextView) convertView
					.findViewById(R.id.product_sub_text);

			convertView.setTag(mViews);
		} else {
			mViews = (SubProduct) convertView.getTag();

		}
		// With a null list the row is returned unbound; getCount reports zero in that case.
		if(Items!=null){
			
			// The image view's tag holds a fixed string, while the row's holder lives on
			// convertView's own tag, so the two do not clash.
			mViews.proView.setTag("url");
			mViews.proView.setDefaultImageResId(R.drawable.delt_img);
			mViews.proView.setErrorImageResId(R.drawable.delt_img);
			mViews.proView.setImageUrl(Items.get(position).getThumbnail(), loader);
			mViews.proTitle.setText(Items.get(position).getCatname());
		}
		

		return convertView;
	}

	/**
	 * Caches the image and text view of one inflated row.
	 */
	class SubProduct {

		NetworkImageView proView;

		TextView proTitle;
	}

}
