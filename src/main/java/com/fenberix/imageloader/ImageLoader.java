package com.fenberix.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * ImageLoader class
 *
 *
 */
public class ImageLoader {

    public static final String TAG = ImageLoader.class.getSimpleName();

    public static final int IO_BUFFER_SIZE_BYTES = 1024;

    private static final int DEFAULT_MAX_CONNECTIONS = 4;
    private static final boolean DEFAULT_RETRY_ON_FAIL = false;
    /**
     * Must match the cases in handleOutOfMemoryError: the third attempt rethrows.
     */
    private int ATTEMPT_COUNT_TO_DECODE_BITMAP = 3;

    private IImageLoaderCallback defaultListener = new IImageLoaderCallback() {
        @Override
        public void onImageLoaded(ImageView imageView, Bitmap loadedImage, String imageUrl) {
            if (imageView != null && loadedImage != null)
            {
                imageView.setImageBitmap(loadedImage);
            }
        }
    };

    private Context mContext;
    private ImageLoadConfig mConfig;
    private ImageCache mImageCache;
    private ImageDownloadThread[] mDownloadThreads;

    /**
     * Latest URL requested for each view. Weak keys let views be released. The map is synchronized
     * because the UI thread writes it and download threads read it.
     */
    private Map<View, String> mViews = Collections.synchronizedMap(new WeakHashMap<View, String>());
    /**
     * Work queue. Its own monitor guards add, remove, wait and notifyAll.
     */
    private Vector<ImageToDownload> mImagesQueue = new Vector<ImageToDownload>();

    private ImageSize mScreenSize;

    private static ImageLoader mInstance;

    private ImageLoader(Context context, ImageLoadConfig config)
    {
        // Application context, so the singleton never holds on to an Activity.
        mContext = context.getApplicationContext();
        mConfig = config;

        // File Cache parameters
        mImageCache = new ImageCache(mContext, config.cacheParams);

        // Init threads pool
        mDownloadThreads = new ImageDownloadThread[config.maxConnections];
        // One download thread per maxConnections, started here. With 0, nothing ever takes work
        // from the queue.
        for (int i = 0; i < config.maxConnections; i++)
        {
            mDownloadThreads[i] = new ImageDownloadThread();
            mDownloadThreads[i].setName("ImageLoader " + i);
            mDownloadThreads[i].start();
        }
    }

    /**
     * Initializes the ImageLoader singleton with the minimum parameters.
     * @param context
     */
    public static void init(Context context) {
        init(context, new ImageLoadConfig(context));
    }

    /**
     * Initializes the ImageLoader singleton using the specified parameters inside the config param.
     * @param context
     * @param config
     */
    public static void init(Context context, ImageLoadConfig config) {
        // Only the first call creates the instance; a config passed later is ignored. Screen size
        // is still refreshed on every call.
        if (mInstance == null) {
            mInstance = new ImageLoader(context, config);
        }

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        mInstance.mScreenSize = new ImageSize(metrics.widthPixels, metrics.heightPixels);
    }


    /**
     * This singleton should be accessed by this method.
     * @param context
     * @return Instance of ImageLoader
     */
    public static ImageLoader getImageLoader(Context context) {
        if (mInstance == null) {
            init(context, new ImageLoadConfig(context));
        }

        // Read on each access so default sizes follow the current display, for example after
        // rotation.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        mInstance.mScreenSize = new ImageSize(metrics.widthPixels, metrics.heightPixels);

        return mInstance;
    }

    /**
     * Displays image using default screen size.
     * @param url
     * @param activity  The activity that is requesting the image. Used to sync ImageLoader and UI thread.
     * @param imageView The ImageView to receive the bitmap
     */
    public void displayImage(String url, Activity activity, ImageView imageView) {
        displayImage(url, activity, imageView, null);
    }

    /**
     * Displays image using specified size and non-mandatory callback.
     * @param url
     * @param activity
     * @param imageView
     * @param size
     */
    public void displayImage(String url, Activity activity,
                             ImageView imageView, ImageSize size){
        displayImage(url, activity, imageView, size, true);
    }

    /**
     * Uses default callback which just sets the ImageView object
     * bitmap as the downloaded bitmap.
     * @param url
     * @param activity
     * @param imageView
     * @param size
     * @param cacheOnDisk Whether to cache the bitmap or not
     */
    public void displayImage(String url, Activity activity, ImageView imageView,
                             ImageSize size, boolean cacheOnDisk) {
        displayImage(url, activity, imageView, size, cacheOnDisk, defaultListener);
    }

    /**
     * Displays image using device screen size.
     * @param url
     * @param activity
     * @param imageView The ImageView to receive the bitmap
     * @param size
     * @param cache Whether to cache the bitmap
     * @param listener
     */
    public void displayImage(String url, Activity activity, ImageView imageView,
                             ImageSize size, boolean cache, IImageLoaderCallback listener) {
        ImageToDownload image = new ImageToDownload(activity, imageView, url,
                                                    size, cache, listener);

        // A null imageView is allowed. The listener then gets the bitmap, and mViews is not
        // touched.
        if (imageView != null) {
            // Store the URL so that we can check if we should display
            // the bitmap in the View later on.
            // This avoids showing the wrong image (in case of the
            // ImageView was not cleaned prior to being sent to a new
            // bitmap).
            mViews.put(image.imageView, url);
        }

        Bitmap bm = mImageCache.getBitmapFromMemCache(url);

        if(bm != null) {
            // A null size, or a dimension of 0 or less, falls back to the screen dimension.
            int required_width = (size != null && size.width > 0)
                    ? size.width
                    : mScreenSize.width;

            int required_height = (size != null && size.height > 0)
                    ? size.height
                    : mScreenSize.height;

            // If request dimension is too high and the bitmap from mem cache
            // is too small, we gonna request again. Probably the bitmap will
            // be loaded from disk cache.
            if (required_width > (bm.getWidth()) && required_height > (bm.getHeight())) {
                LogUtils.LOGD(TAG, "Bitmap was too small. We're gonna request again " +
                        "(probably from disk cache)");

                // A reload happens only when both dimensions are smaller. With 480x800 required, a
                // 240x400 bitmap is reloaded, but 240x900 is shown. The memory entry is removed
                // first because addBitmapToMemoryCache never replaces an existing key.
                mImageCache.clearBitmap(url);

                queueImageToLoad(image);
            } else {
                // Bitmap in the mem cache
                display(image.imageView, bm, image.url, image.listener);
            }
        } else {
            queueImageToLoad(image);
        }
    }

    /**
     * Queue an image request. Clean the ImageView before sending the new bitmap.
     * @param image
     */
    private void queueImageToLoad(ImageToDownload image) {
        if (image.imageView != null) {
            // Drops an older pending request for the same view, so only the newest one is loaded.
            cleanImageView(image.imageView);
        }
        synchronized (mImagesQueue) {
            mImagesQueue.add(image);
            // notifyAll wakes any idle download threads.
            mImagesQueue.notifyAll();
        }
    }

    /**
     * Clean the ImageView object from the queue.
     * @param imageView
     */
    public void cleanImageView(View imageView) {
        synchronized (mImagesQueue) {
            boolean removed = false;
            int i = 0;
            // Stops at the first match. Every add goes through queueImageToLoad, which removes the
            // earlier one, so each view has at most one pending request.
            while (!removed && i < mImagesQueue.size()) {
                ImageToDownload image = mImagesQueue.get(i);
                if (image.imageView != null && image.imageView.equals(imageView)) {
                    LogUtils.LOGD(TAG, "Cleaning ImageView to be used by a new incoming Bitmap...");
                    mImagesQueue.remove(i);
                    removed = true;
                }
                i++;
            }
        }
    }

    /**
     * Set the current thread priority. Using 10 (BACKGROUND) as default.
     */
    private void setupThreadPriority() {
        Process.setThreadPriority(Process.myTid(), Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * This is the last layer of image processing. If the bitmap was not
     * found either on memory or disk cache, we gonna decode it here.
     * @param image
     * @return the processed bitmap.
     */
    private Bitmap processBitmap (ImageToDownload image) {
        // Order: disk cache, then network, then decode, then store the unscaled bitmap on disk.
        // After that the bitmap is scaled, and the scaled one goes to memory. This is why
        // displayImage checks the size of memory hits.
        Bitmap bm = null;

        // We gotta check whether the bitmap is into the disk cache or not
        if (mImageCache != null) {
            bm = mImageCache.getBitmapFromDiskCache(image.url);
        }

        if (bm == null) {
            // The image was not in the disk cache

            // Request the bitmap from the web
            File originalFile = downloadImage(image);

            if (originalFile != null) {
                // Decode
                bm = decodeImage(originalFile);

                // We don't need the original file anymore
                originalFile.delete();
            }

            // Only cache if the flag is TRUE
            if (bm != null && image.cache) {
                // Cache the new bitmap
                mImageCache.addBitmapToDiskCache(image.url, bm);
            }
        }

        if (bm == null) {
            return null;
        } else {
            // Check if bitmap needs to scale
            Bitmap secondStageBitmap = bm;
            if (image.size != null) {
                secondStageBitmap = ImageLoadUtils.getScaledBitmap(mContext, bm, image.size);
            }
            // If a new bitmap was returned
            if(bm != secondStageBitmap) {
                // Free some space by recycling the original one and calling GC. We can't wait
                // for GC to release this object otherwise, another OOM can happen
                bm.recycle();
                System.gc();
            }

            // We want to cache the returned bitmap even if wasn't sized.
            // This way, the disk cache is not called (reading file) each time
            // it is necessary to display it.
            if (image.cache) {
                mImageCache.addBitmapToMemoryCache(image.url, secondStageBitmap);
            }

            return secondStageBitmap;
        }
    }

    /**
     * Downloads the bitmap from the web.
     * @param image
     */
    private File downloadImage(ImageToDownload image) {
        // Temp files go into the disk cache directory. processBitmap deletes them after decoding.
        File cacheDir = ImageCache.getDiskCacheDir(mContext, mConfig.cacheParams.uniqueName);
        File tmpFile = null;

        String imageUrl = image.url;

        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        LogUtils.LOGV(TAG, "Downloading " + imageUrl);

        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            // The temp file is deleted after the bitmap is decoded.
            tmpFile = File.createTempFile("bitmap", null, cacheDir);

            final URL url = new URL(image.url);
            conn = (HttpURLConnection) url.openConnection();
            // 10 second connect and read timeouts. Any IOException returns null, and the listener
            // then gets a null bitmap.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            is = conn.getInputStream();
            os = new FileOutputStream(tmpFile);
            ImageLoadUtils.copyStream(is, os);

            // The finally block still runs before the return, so the output stream is closed and
            // the file is complete when it is decoded.
            return tmpFile;
        } catch (IOException e) {
            LogUtils.LOGE(TAG, e.getMessage());
            if (tmpFile != null) {
                tmpFile.delete();
            }
        } finally {
            try {
                if (conn != null) {
                    conn.disconnect();
                }

                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                LogUtils.LOGE(TAG, e.getMessage());
            }
        }
        return null;
    }

    /**
     * Here we decode the bitmap from the given file, if it exists.
     * @param f
     * @return the decoded bitmap
     */
    private Bitmap decodeImage(File f) {
        InputStream is = null;
        Bitmap bm = null;

        int i;

        // A missing file gives a null bitmap, not an exception.
        if (!f.exists())
            return null;

        // Only OutOfMemoryError is retried. A null result from decodeStream ends the loop at once.
        for (i = 1; i <= ATTEMPT_COUNT_TO_DECODE_BITMAP; i++) {
            try {
                is = new FileInputStream(f);
                LogUtils.LOGD(TAG, "Decoding bitmap...");
                bm = BitmapFactory.decodeStream(is);
                break;
            } catch (FileNotFoundException e) {
                return null;
            } catch (OutOfMemoryError e) {
                handleOutOfMemoryError(e, i);
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {}
            }
        }
        return bm;
    }

    /**
     * This is where we decide the best way to handle a OOM according to the
     * current number of attempts
     * @param e
     * @param attemptNumber
     */
    private void handleOutOfMemoryError(Error e, int attemptNumber) {
        LogUtils.LOGE(TAG, e.getMessage());
        // Steps up per attempt: 1 runs GC, 2 clears the memory cache and runs GC, 3 rethrows the
        // error to the caller.
        switch (attemptNumber) {
            case 1:
                // Just tries to free some memory
                System.gc();
                break;
            case 2:
                // Clear mem cache and free some memory
                mImageCache.clearMemoryCache();
                System.gc();
                break;
            case 3:
                // There's not much to do. Cry? :(
                throw e;
        }

        try {
            // Waits 500 ms after attempt 1 and 1000 ms after attempt 2 before retrying.
            Thread.sleep(attemptNumber * 500);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }

    /**
     * Hands the loaded bitmap to the given listener
     * @param imageView The ImageView object to receive the bitmap
     * @param bm The bitmap to be shown
     * @param imageUrl
     * @param onLoadListener The listener to call when the bitmap is loaded
     */
    private void display(ImageView imageView, Bitmap bm, String imageUrl, IImageLoaderCallback onLoadListener) {
        // The listener must be non-null. It runs on the caller's thread: the UI thread for memory
        // hits or through BitmapDisplayer.
        onLoadListener.onImageLoaded(imageView, bm, imageUrl);
    }

    public void clearCache()
    {
        clearMemoryCache();
        clearDiskCache();
    }

    public void clearMemoryCache() {
        mImageCache.clearMemoryCache();
    }

    public void clearDiskCache() {
        mImageCache.clearDiskCache();
    }

    @Override
    public void finalize() {
        if (mImageCache != null) {
            mImageCache.close();
        }
    }

    /**
     * This is the ImageLoader download thread running. When executed, this
     * thread maps an infinite while looking for ImageToDownload objects
     * on the mImagesQueue. Whenever an object is found, we call processBitmap()
     * to process the bitmap accordingly to the ImageToDownload object content.
     *
     */
    class ImageDownloadThread extends Thread {
        @Override
        public void run () {
            try {
                setupThreadPriority();
                while(true) {
                    ImageToDownload image = null;
                    synchronized (mImagesQueue) {
                        // wait() releases the lock. After waking, image stays null for this pass,
                        // and the loop checks the queue again, since another thread may have taken
                        // the item.
                        if (mImagesQueue.size() == 0) {
                            // Wait until we have something to download
                            mImagesQueue.wait();
                        } else {
                            image = mImagesQueue.remove(0);
                        }
                    }

                    if (image != null)
                    {
                        Bitmap bm = null;
                        try {
                            bm = processBitmap(image);
                        } catch (RuntimeException | OutOfMemoryError e) {
                            // A failed image is delivered as null; the thread goes on with the queue.
                            LogUtils.LOGE(TAG, "processBitmap - " + e);
                        }

                        // The view may have been given a newer URL while this one was loading.
                        // Only the latest URL is delivered.
                        String imageUrl = mViews.get(image.imageView);

                        // Requests without a view are always delivered, even when bm is null.
                        if(image.url.equals(imageUrl) || image.imageView == null) {

                            // Runnable that displays the bitmap on the UI thread
                            BitmapDisplayer bd = new BitmapDisplayer(image.imageView, bm, image.url,
                                    image.listener);

                            Activity a = image.activity;
                            // activity must be non-null. Delivery happens on its UI thread.
                            a.runOnUiThread(bd);
                        } else {
                            if (imageUrl != null) {
                                LogUtils.LOGD(currentThread().getName(), "TAG IS DIFFERENT. " +
                                        "Processed URL: " + image.url + ". Awaited URL: " + imageUrl);
                            } else {
                                LogUtils.LOGE(currentThread().getName(), "WTF?!");
                            }
                        }
                    }

                    // Interruption is checked only between items. An interrupt during wait() exits
                    // through the catch.
                    if (Thread.interrupted()) {
                        break;
                    }
                }
            } catch (InterruptedException e) {}
        }
    }

    /**
     * Runnable used to display the bitmap on the UI thread
     *
     */
    class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        ImageView imageView;
        IImageLoaderCallback listener;
        String url;

        public BitmapDisplayer(ImageView iv, Bitmap bmp, String u, IImageLoaderCallback l) {
            listener = l;
            bitmap = bmp;
            imageView = iv;
            url = u;
        }

        @Override
        public void run() {
            display(imageView, bitmap, url, listener);
        }
    }

    /**
     *  This class is the parameter for ImageLoader initialization.
     *  Currently retryOnFail is not used.
     *
     */
    public static class ImageLoadConfig {
        /**
         * Number of download threads started by the constructor.
         */
        public int maxConnections = DEFAULT_MAX_CONNECTIONS;
        public boolean retryOnFail = DEFAULT_RETRY_ON_FAIL;
        public ImageCache.ImageCacheParams cacheParams;

        public ImageLoadConfig(Context context) {
            cacheParams = new ImageCache.ImageCacheParams(context);
        }

        public ImageLoadConfig(ImageCache.ImageCacheParams params) {
            cacheParams = params;
        }
    }
}
