package com.fenberix.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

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

/** Job 20: the image loader library over HTTP, its two caches and clearing them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest extends ServerTest {
    private static final String URL = "http://203.0.113.1:8001/files/teal.png";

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
        assertEquals(0x00897B, first.getPixel(30, 20) & 0xFFFFFF);
        assertEquals(1, server.requests("/files/teal.png"));

        assertSame(first, show(loader, activity));
        loader.clearMemoryCache();
        Bitmap fromDisk = show(loader, activity);
        assertNotSame(first, fromDisk);
        assertEquals(1, server.requests("/files/teal.png"));

        loader.clearCache();
        assertNotSame(fromDisk, show(loader, activity));
        assertEquals(2, server.requests("/files/teal.png"));
    }
}
