/*
 * Supplies one network image per ProductBean to a Gallery, loading each item's upload path through
 * the shared DefaultImageLoader. getView builds a new NetworkImageView on every call without using
 * the recycled view. It sets one placeholder drawable for both loading and failure and sizes the
 * view to 700 by 700 pixels.
 */
package com.normevan.kelu.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.net.image.DefaultImageLoader;

import java.util.ArrayList;

/**多个图片用gallery展示
 *
 */
public class GalleryAdapter extends BaseAdapter {
	int mGalleryItemBackground;
    private Context mContext;
    private ImageView[] mImages;
    private ArrayList<ProductBean> mItems;
	DefaultImageLoader loader;
	int flag;

    /**
     * 
     * @param c
     * @param items  集合
     * @param flg
     */
    public GalleryAdapter(Context c,ArrayList<ProductBean> items,int flg) {
        mContext = c;
        mItems = items;
        // The loader is fetched once from the application-wide instance and reused for every image
        // request.
        loader = DefaultImageLoader.getInstance(BaseApplication.getInstance());
        flag = flg;
    }

    private Resources getResources() {
    	
    	return null;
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
        NetworkImageView imageView = new NetworkImageView(mContext);
        imageView.setDefaultImageResId(R.drawable.delt_img);
       
        imageView.setErrorImageResId(R.drawable.delt_img);
        // The placeholder shows until the image arrives, and again if the request fails.
        imageView.setImageUrl(mItems.get(position).getUploadpath(), loader);
        imageView.setLayoutParams(new Gallery.LayoutParams(700, 700));
        
        return imageView;
    }
    
    /**
     * Halves the scale for each step away from the centre: offset 0 gives 1, offset 1 or -1 gives
     * 0.5, and offset 3 gives 0.125; focused does not change the result.
     */
    public float getScale(boolean focused, int offset) {
        /* Formula: 1 / (2 ^ offset) */
        return Math.max(0, 1.0f / (float)Math.pow(2, Math.abs(offset)));
    }
}
