package com.fenberix.imageloader;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class holds our bitmap caches (memory and disk).
 *
 */
public class ImageCache {
    private static final String TAG = ImageLoader.TAG;

    private static final String DEFAULT_CACHE_NAME = "imagesCache";

    private static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    private static final int DEFAULT_COMPRESS_QUALITY = 75;

    // 2MB memory cache size is used by default
    private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 1024 * 2;
    private static final boolean DEFAULT_MEM_CACHE_ENABLED = true;
    /**
     * Divider for the memory cache share: ImageCacheParams sets memCacheSize to memoryClass / 8
     * megabytes.
     */
    private static final int DEFAULT_MEM_CACHE_DIVIDER = 8;

    // 10MB disk cache size is used by default
    private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 10;
    private static final boolean DEFAULT_DISK_CACHE_ENABLED = true;

    // Index used to open disk cache. As we are only gonna save images on it,
    // I open it with the index 0 and set the value count 1.
    private static final int DISK_CACHE_INDEX = 0;

    private LruCache<String, Bitmap> mMemoryCache;
    private DiskLruCache mDiskCache;
    private Context mContext;

    private ImageCacheParams mCacheParams;

    /**
     * Creating a new ImageCache object using the specified parameters
     * @param context
     * @param cacheParams
     */
    public ImageCache(Context context, ImageCacheParams cacheParams) {
        init(context, cacheParams);
    }

    public ImageCache(Context context) {
        init(context, new ImageCacheParams(context));
    }

    private void init(Context context, ImageCacheParams cacheParams) {
        mContext = context;
        mCacheParams = cacheParams;

        initDiskCache();

        initMemoryCache();
    }

    /**
     * Initializes the disk cache if the parameter specifies
     * so and the necessary space is available.
     */
    private void initDiskCache() {
        File diskCacheDir = getDiskCacheDir(mContext, mCacheParams.uniqueName);
        if (mCacheParams.diskCacheEnabled) {
            if (!diskCacheDir.exists()) {
                diskCacheDir.mkdir();
            }

            // The disk cache is opened only when free space is strictly larger than the configured
            // size. Otherwise mDiskCache stays null, and every disk read, write and clear does
            // nothing.
            if (getUsableSpace(diskCacheDir) > mCacheParams.diskCacheSize) {
                try {
                    // One value per entry, written and read at DISK_CACHE_INDEX (0). The size
                    // limit is in bytes.
                    mDiskCache = DiskLruCache.open(diskCacheDir, 1, 1,
                                                   mCacheParams.diskCacheSize);
                    LogUtils.LOGD(TAG, "Disk Cache created");
                } catch (IOException e) {
                    LogUtils.LOGE(TAG, "DiskCache opening Error.  - " + e);
                }
            }
        }
    }

    /**
     * Initializes the memory cache if the parameter
     * specifies so.
     */
    private void initMemoryCache() {
        if (mCacheParams.memoryCacheEnabled) {
            // sizeOf returns bytes, so memCacheSize is a byte budget, not a count of entries.
            mMemoryCache = new LruCache<String, Bitmap>(mCacheParams.memCacheSize) {
                protected int sizeOf(String key, Bitmap bitmap) {
                    return getBitmapSize(bitmap);
                };
            };

            LogUtils.LOGD(TAG, "Memory Cache created");
        }
    }

    /**
     * Sets whether or not to use file cache. If unset, the file
     * cache is cleared.
     * @param newValue
     */
    public void setUseFileCache(boolean newValue) {
        if (mCacheParams != null)
            mCacheParams.diskCacheEnabled = newValue;

        if (!mCacheParams.diskCacheEnabled) {
            clearDiskCache();
        }
    }

    /**
     * Adds a bitmap to the disk cache.
     * @param data The bitmap url to be used as key
     * @param bitmap The bitmap to be cached
     */
    public synchronized void addBitmapToDiskCache(String data, Bitmap bitmap) {

        if (mDiskCache != null) {
            // Disk entries are keyed by ImageLoadUtils.getImageId(url), not by the raw URL. The
            // memory cache uses the raw URL.
            final String key = ImageLoadUtils.getImageId(data);
            try {
                DiskLruCache.Snapshot snapshot = mDiskCache.get(key);
                // An existing entry is never overwritten. The first bitmap stored for a URL stays
                // until the disk cache is cleared.
                if (snapshot == null) {
                    final DiskLruCache.Editor editor = mDiskCache.edit(key);
                    // A null editor means no edit can be made right now. The bitmap is then not
                    // written.
                    if (editor != null)
                    {
                        OutputStream out = editor.newOutputStream(DISK_CACHE_INDEX);
                        try {
                            bitmap.compress(
                                    mCacheParams.compressFormat, mCacheParams.compressQuality, out);
                            out.close();
                            editor.commit();
                        } catch (IOException e) {
                            // Aborting releases the entry, so a later add can write it.
                            editor.abort();
                            throw e;
                        }
                    }
                } else {
                    snapshot.close();
                }
            } catch (final IOException e) {
                LogUtils.LOGE(TAG, "addBitmapToCache - " + e);
            }
        }
    }

    /**
     * Adds a bitmap to the memory cache. The key is also the bitmap url.
     * @param data
     * @param bitmap
     */
    public synchronized void addBitmapToMemoryCache(String data, Bitmap bitmap) {
        if (mMemoryCache != null) {
            // An existing entry is kept. To store a different bitmap under the same URL, remove
            // the old one first with clearBitmap.
            if (mMemoryCache.get(data) == null) {
                mMemoryCache.put(data, bitmap);
            }
        }
    }

    /**
     * Gets a bitmap from the memory cache
     * @param data
     * @return Cached bitmap
     */
    public Bitmap getBitmapFromMemCache(String data) {
        if (mMemoryCache != null) {
            final Bitmap memBitmap = mMemoryCache.get(data);
            if (memBitmap != null) {
                LogUtils.LOGD(TAG, "Memory cache hit");
                return memBitmap;
            }
        }
        return null;
    }

    /**
     * Gets a bitmap from the disk cache
     * @param url
     * @return Disk cached bitmap
     */
    public Bitmap getBitmapFromDiskCache(String url) {
        final String key = ImageLoadUtils.getImageId(url);
        if (mDiskCache != null) {
            DiskLruCache.Snapshot snapshot = null;

            try {
                snapshot = mDiskCache.get(key);

                if (snapshot != null) {
                    LogUtils.LOGV(TAG, "Disk cache hit");
                    final InputStream in = snapshot.getInputStream(DISK_CACHE_INDEX);
                    if (in != null) {
                        return BitmapFactory.decodeStream(in);
                    }
                }
            } catch (IOException e) {
                LogUtils.LOGE(TAG, "getBitmapFromDiskCache - " + e);
            } finally {
                if (snapshot != null) {
                    snapshot.close();
                }
            }
        }
        return null;
    }

    /**
     * Closes the disk cache
     */
    public void close() {
        // This only flushes. The disk cache stays open and can still be used afterwards.
        if (mDiskCache != null) {
            try {
                if (!mDiskCache.isClosed()) {
                    mDiskCache.flush();
                }
            } catch (IOException e) {}
        }
    }

    /**
     * Clears the memory cache
     */
    public void clearMemoryCache() {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
        }
    }

    /**
     * Clears the disk cache
     */
    public void clearDiskCache() {
        try {
            if (mDiskCache != null) {
                mDiskCache.delete();
                mDiskCache = null;
                LogUtils.LOGD(TAG, "Disk Cache deleted");
            }
        } catch (IOException e) {
            LogUtils.LOGE(TAG, "clearDiskCache() - " + e);
        }

        // Reopens the cache after deletion so later writes have a cache to go to. The same enabled
        // and free-space checks apply; when they fail, disk reads and writes do nothing.
        initDiskCache();
    }

    /**
     *  Clears both the memory and the disk cache
     */
    public void clearCaches() {
        clearMemoryCache();
        clearDiskCache();
    }

    /**
     * Get the size in bytes of a bitmap.
     * @param bitmap
     * @return size in bytes
     */
    @TargetApi(12)
    public static int getBitmapSize(Bitmap bitmap) {
        if (ImageLoadUtils.hasHoneycombMR1()) {
            // For example, a 100x100 ARGB_8888 bitmap gives 100 * 100 * 4 = 40000 bytes.
            return bitmap.getByteCount();
        } else {
            // Before API 12: for the same 100x100 ARGB_8888 bitmap, 400 row bytes * 100 rows =
            // 40000 bytes.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }

    /**
     * Get a usable cache directory (external if available, internal otherwise).
     *
     * @param context The context to use
     * @param uniqueName A unique directory name to append to the cache dir
     * @return The cache dir
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        // Check if media is mounted or storage is built-in, if so, try and use external cache dir
        // otherwise use internal cache dir
        final String cachePath =
                Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                        !isExternalStorageRemovable() ? getExternalCacheDir(context).getPath() :
                        context.getCacheDir().getPath();

        // uniqueName is added as one path segment. The directory is not created here; callers
        // mkdir it.
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * Check if external storage is built-in or removable.
     *
     * @return True if external storage is removable (like an SD card), false
     *         otherwise.
     */
    @TargetApi(9)
    public static boolean isExternalStorageRemovable() {
        if (ImageLoadUtils.hasGingerbread()) {
            return Environment.isExternalStorageRemovable();
        }
        // Before API 9 storage cannot be queried, so it is assumed to be removable.
        return true;
    }

    /**
     * Get the external app cache directory.
     *
     * @param context The context to use
     * @return The external cache dir
     */
    public static File getExternalCacheDir(Context context) {
        if (hasExternalCacheDir()) {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null) {
                return cacheDir;
            }
        }
        // Used before Froyo, or when getExternalCacheDir() returns null (for example, storage not
        // available).
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";

        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }

    /**
     * Check how much usable space is available at a given path.
     *
     * @param path The path to check
     * @return The space available in bytes
     */
    @TargetApi(9)
    public static long getUsableSpace(File path) {
        if (ImageLoadUtils.hasGingerbread()) {
            return path.getUsableSpace();
        }
        final StatFs stats = new StatFs(path.getPath());
        // Both values are widened to long before multiplying. 4096-byte blocks * 1,000,000 blocks
        // = 4.096e9, which is larger than Integer.MAX_VALUE.
        return (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
    }

    /**
     * Check if OS version provides Context.getExternalCacheDir()
     * @return True if there is, false if there isn't
     */
    public static boolean hasExternalCacheDir() {
        return ImageLoadUtils.hasFroyo();
    }

    /**
     * Removes a specific bitmap from cache
     * @param url
     */
    public void clearBitmap(String url) {
        // Only the memory entry is removed. The disk entry stays, so a new request can be served
        // from disk.
        if (mMemoryCache != null)
        {
            mMemoryCache.remove(url);
        }
    }

    /**
     *  Cache params class
     */
    public static class ImageCacheParams {
        public String uniqueName = DEFAULT_CACHE_NAME;
        public int memCacheSize = DEFAULT_MEM_CACHE_SIZE;
        public long diskCacheSize = DEFAULT_DISK_CACHE_SIZE;
        public Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
        public int compressQuality = DEFAULT_COMPRESS_QUALITY;
        public boolean memoryCacheEnabled = DEFAULT_MEM_CACHE_ENABLED;
        public boolean diskCacheEnabled = DEFAULT_DISK_CACHE_ENABLED;
        /**
         * Per-app memory limit in megabytes, as reported by ActivityManager.getMemoryClass().
         */
        public int memoryClass = 0;

        public ImageCacheParams(Context context) {
            final ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            memoryClass = activityManager.getMemoryClass();

            // The constructor always runs, so this replaces the 2MB default. The division is
            // integer and happens first: a memoryClass of 64 gives 64 / 8 = 8, so 8 * 1024 * 1024
            // = 8388608 bytes. A memoryClass of 20 gives 2MB, because 2.5 is cut to 2.
            memCacheSize = memoryClass / DEFAULT_MEM_CACHE_DIVIDER * 1024 * 1024;
        }
    }
}
