package com.fenberix.imageloader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * One request of ImageLoader: which picture, for which view, at which size, cached or not, and who
 * hears of it on which activity's UI thread.
 */
public class ImageToDownload {
    public final Activity activity;
    public final ImageView imageView;
    public final String url;
    public final ImageSize size;
    public final boolean cache;
    public final IImageLoaderCallback listener;

    public ImageToDownload(Activity activity, ImageView imageView, String url, ImageSize size,
                           boolean cache, IImageLoaderCallback listener) {
        this.activity = activity;
        this.imageView = imageView;
        this.url = url;
        this.size = size;
        this.cache = cache;
        this.listener = listener;
    }
}
