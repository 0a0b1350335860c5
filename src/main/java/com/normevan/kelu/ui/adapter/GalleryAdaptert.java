/*
 * Feeds a Gallery with one ReflectImageView per ProductBean, loaded from the item's upload path
 * through the shared DefaultImageLoader. Each getView call creates a new image view and sets the
 * placeholder for both the loading and the error state. It gives the view a 400 by 300 pixel
 * Gallery layout.
 */
package com.normevan.kelu.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.net.image.DefaultImageLoader;
import com.normevan.kelu.ui.view.ReflectImageView;

import java.util.ArrayList;

public class GalleryAdaptert extends BaseAdapter {
    int mGalleryItemBackground;
    private Context mContext;
    private ImageView[] mImages;
    private ArrayList<ProductBean> mItems;
	DefaultImageLoader loader;
	int flag;

    public GalleryAdaptert(Context c,ArrayList<ProductBean> items,int flg) {
        mContext = c;
        mItems = items;
        loader = DefaultImageLoader.getInstance(BaseApplication.getInstance());
        flag = flg;
    }

 
    
    private Resources getResources() {
    	
    	return null;
    }
    

    @Override
    public int getCount() {
        // Zero rows when no list is set.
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
        ReflectImageView imageView = new ReflectImageView(mContext);
        imageView.setDefaultImageResId(R.drawable.delt_img);
        imageView.setErrorImageResId(R.drawable.delt_img);
        imageView.setImageUrl(mItems.get(position).getUploadpath(), loader);
        // Gallery.LayoutParams is used because the view is placed directly inside the Gallery.
        imageView.setLayoutParams(new Gallery.LayoutParams(400, 300));
        return imageView;
    }
    
    /**
     * Scale falls by half per step of distance in either direction, so offset -2 gives 0.25; the
     * Math.max floor of 0 never lowers a positive result.
     */
    public float getScale(boolean focused, int offset) {
        /* Formula: 1 / (2 ^ offset) */
        return Math.max(0, 1.0f / (float)Math.pow(2, Math.abs(offset)));
    }
}
