package com.fenberix.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of ImageLoader and ImageCache: disk keys, platform checks, scaling and copying.
 */
public class ImageLoadUtils {

    /** A disk-cache key for the url: the MD5 of it in lower-case hex, as DiskLruCache allows. */
    public static String getImageId(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | IOException e) {
            return String.valueOf(url.hashCode() & 0x7fffffff);
        }
    }

    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    /**
     * The bitmap shrunk, keeping its proportions, to fit the size; a side of 0 or less is not
     * bounded. A bitmap that already fits is returned as it is.
     */
    public static Bitmap getScaledBitmap(Context context, Bitmap bitmap, ImageSize size) {
        float scale = 1f;
        if (size.width > 0) {
            scale = Math.min(scale, (float) size.width / bitmap.getWidth());
        }
        if (size.height > 0) {
            scale = Math.min(scale, (float) size.height / bitmap.getHeight());
        }
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[ImageLoader.IO_BUFFER_SIZE_BYTES];
        for (int count; (count = is.read(buffer)) != -1; ) {
            os.write(buffer, 0, count);
        }
    }
}
