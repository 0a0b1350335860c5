package com.fenberix.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Interface that represents the callback that should
 * be implemented by the activity that wants to use
 * ImageLoader.
 *
 */
public interface IImageLoaderCallback {
    /**
     * Implement this with the desired behavior
     * when the bitmap is loaded
     *
     * @param imageView
     * @param loadedImage
     * @param imageUrl
     */
    void onImageLoaded(ImageView imageView, Bitmap loadedImage, String imageUrl);
}
