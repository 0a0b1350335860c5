package com.normevan.kelu.widgets;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 网络图片加载使用的内存缓存
 *
 */
public class BitmapCache implements ImageLoader.ImageCache{
	private LruCache<String, Bitmap> mCache;
	
	public BitmapCache(int maxSize){
		// The budget is in bytes because sizeOf returns bytes, so DefaultImageLoader.MAX_SIZE
		// allows 10 MiB of bitmaps keyed by URL.
		mCache = new LruCache<String,Bitmap>(maxSize){
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// For example, a 100×100 ARGB_8888 bitmap has 400 row bytes and is counted as
				// 40000.
				return bitmap.getRowBytes()*bitmap.getHeight();
			}
		};
	}
	@Override
	public Bitmap getBitmap(String url) {
		return mCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mCache.put(url, bitmap);
	}

}
