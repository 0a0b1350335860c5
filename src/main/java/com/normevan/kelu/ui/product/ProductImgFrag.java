/*
 * Displays a product image view and reports any tap on it to the host activity, which must
 * implement OnProductImageClickListener or attaching throws ClassCastException.
 */
package com.normevan.kelu.ui.product;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevan.kelu.R;

public class ProductImgFrag extends Fragment {
	
	private OnProductImageClickListener mImageListener;
	
	public interface OnProductImageClickListener {
		public void onProductImageClick(int position);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mImageListener = (OnProductImageClickListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnProductImageClickListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View allviews = inflater.inflate(R.layout.frag_product_img, null);

		allviews.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The whole inflated view is one click target, so the reported position is always
				// 0.
				mImageListener.onProductImageClick(0);

			}
		});

		return allviews;
	}

}
