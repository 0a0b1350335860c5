/*
 * Checks the about-us screen. Each of the five thumbnails must reach the colour the server serves
 * for it, and each tile must start the pager screen with its own index. The home button must
 * restart MainActivity with FLAG_ACTIVITY_CLEAR_TOP, and the second title-bar button must finish
 * the activity.
 */
package com.normevan.kelu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.normevan.kelu.R;
import com.normevan.kelu.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The about-us tiles, their thumbnails, and the title bar's buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutUsActivityTest extends ServerTest {
    /**
     * TILES, IMAGES and COLOURS are parallel arrays: position i in each belongs to the same tile,
     * so all three must keep one order.
     */
    private static final int[] TILES = { R.id.Enterprise_Profile, R.id.Development_History,
            R.id.News_Center, R.id.Honor, R.id.Connection_Kelu };
    private static final int[] IMAGES = { R.id.img_enterprise_Profile, R.id.img_development_History,
            R.id.img_news_Center, R.id.img_honor, R.id.img_connection_Kelu };
    /** The colours of the server's five thumbnails, in its order. */
    private static final int[] COLOURS = { 0xE53935, 0x43A047, 0x1E88E5, 0xFB8C00, 0x8E24AA };

    @Test
    public void tilesShowThumbnailsAndOpenTheirPages() throws Exception {
        final AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        for (int i = 0; i < IMAGES.length; i++) {
            final ImageView image = (ImageView) activity.findViewById(IMAGES[i]);
            final int colour = COLOURS[i];
            // Waits on each thumbnail in turn because images arrive from network threads in any
            // order; colourOf gives -1 until a bitmap is shown.
            idleUntil(() -> colourOf(image) == colour);
        }
        for (int i = 0; i < TILES.length; i++) {
            activity.findViewById(TILES[i]).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(ViewPagerActivity.class.getName(), page.getComponent().getClassName());
            // The "index" extra must equal the tile's position, 0 to 4; -1 would mean the extra is
            // missing.
            assertEquals(i, page.getIntExtra("index", -1));
        }

        activity.findViewById(R.id.homepage_btn).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking tests this one flag, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.findViewById(R.id.btn_login_about).performClick();
        assertTrue(activity.isFinishing());
    }
}
