/*
 * Tests the image loader against the in-process server inherited from ServerTest. A first display
 * fetches over HTTP and a repeat returns the same bitmap from memory. After the memory cache is
 * cleared, a new bitmap comes from disk without a request, and after both caches are cleared the
 * image is fetched again. Other tests check that failed loads do not stop later ones, and that the
 * disk cache keeps few descriptors open and returns nothing once turned off.
 */
package com.fenberix.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.normevan.kelu.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The image loader library over HTTP, its two caches and clearing them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest extends ServerTest {
    private static final String URL = "http://203.0.113.1:8001/files/teal.png";

    /**
     * Displays the URL into a fresh ImageView at the requested size, pumps the main looper until a
     * drawable appears and returns its bitmap.
     */
    private Bitmap show(ImageLoader loader, Activity activity) throws Exception {
        final ImageView view = new ImageView(activity);
        loader.displayImage(URL, activity, view, new ImageSize(60, 45));
        idleUntil(() -> view.getDrawable() != null);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void displaysOverHttpThenFromTheCachesUntilCleared() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoader loader = ImageLoader.getImageLoader(activity);

        Bitmap first = show(loader, activity);
        assertEquals(60, first.getWidth());
        // Masking with 0xFFFFFF drops the alpha byte, so only the RGB value of a point inside the
        // 60 by 45 target is compared.
        assertEquals(0x00897B, first.getPixel(30, 20) & 0xFFFFFF);
        assertEquals(1, server.requests("/files/teal.png"));

        // The same instance on a second display means the bitmap came from the memory cache.
        assertSame(first, show(loader, activity));
        loader.clearMemoryCache();
        Bitmap fromDisk = show(loader, activity);
        assertNotSame(first, fromDisk);
        // A new instance with the request count still at 1 shows the bitmap was decoded from the
        // disk cache, not fetched.
        assertEquals(1, server.requests("/files/teal.png"));

        loader.clearCache();
        assertNotSame(fromDisk, show(loader, activity));
        // The count reaches 2 only after clearCache has emptied the disk copy as well.
        assertEquals(2, server.requests("/files/teal.png"));
    }

    /** Images that fail to load leave the loader's threads working for the next ones. */
    @Test
    public void failedImagesLeaveTheLoaderWorking() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoader loader = ImageLoader.getImageLoader(activity);
        // Eight file URLs that cannot load are queued first, so the real image only appears if the
        // loader's threads survive those failures.
        for (int i = 0; i < 8; i++) {
            loader.displayImage("file:///nowhere/" + i + ".png", activity, new ImageView(activity));
        }
        final ImageView view = new ImageView(activity);
        loader.displayImage(FILES + "purple.png", activity, view, new ImageSize(60, 45));
        idleUntil(() -> view.getDrawable() != null);
    }

    private static int openFiles() {
        // Counts the entries of /proc/self/fd, which lists this process's open file descriptors;
        // this needs a system that exposes that directory.
        return new File("/proc/self/fd").list().length;
    }

    /** The disk cache closes the files it reads and writes, and is gone once turned off. */
    @Test
    public void theDiskCacheClosesItsFilesAndIsGoneOnceTurnedOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams(activity);
        params.uniqueName = "disk-test";
        ImageCache cache = new ImageCache(activity, params);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        int open = openFiles();
        for (int i = 0; i < 30; i++) {
            cache.addBitmapToDiskCache(URL + i, bitmap);
            assertNotNull(cache.getBitmapFromDiskCache(URL + i));
        }
        // Thirty writes and reads leaving fewer than ten extra descriptors open means the cache
        // does not hold a file open per entry.
        assertTrue(openFiles() - open < 10);

        cache.setUseFileCache(false);
        // Once the file cache is off, a key written earlier reads back as null, and the add that
        // follows must not throw.
        assertNull(cache.getBitmapFromDiskCache(URL + 0));
        cache.addBitmapToDiskCache(URL + 0, bitmap);
    }
}
