/*
 * Supplies one process-wide Volley image loader, created on the first getInstance call with a new
 * request queue and a BitmapCache.
 */
package com.normevan.kelu.net.image;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.normevan.kelu.widgets.BitmapCache;

public class DefaultImageLoader extends ImageLoader {
	private static DefaultImageLoader mInstance;
	private static final String LOCK = "lock";

	public static final int MAX_SIZE = 10 * 1024 * 1024;

	private DefaultImageLoader(RequestQueue queue, ImageCache imageCache) {
		super(queue, imageCache);
	}

	/**
	 * 获取实例
	 */
	public static DefaultImageLoader getInstance(Application app) {
		if (null == mInstance) {
			synchronized (LOCK) {
				if (null == mInstance) {
					// The null check repeats inside the lock so that two racing threads still
					// create only one loader; later calls ignore app.
					mInstance = new DefaultImageLoader(Volley.newRequestQueue(app), new BitmapCache(MAX_SIZE));
				}
			}
		}
		return mInstance; 
	}
}
