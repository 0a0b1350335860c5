/*
 * Checks three screens that have no behaviour worth driving. Each must be declared in the
 * manifest, which getActivityInfo confirms or fails with NameNotFoundException. Each must also be
 * created, started and resumed without finishing itself.
 */
package com.normevan.kelu.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The welcome, video and media screens are registered and open. */
@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {

    @Test
    public void welcomeVideoAndMediaScreensOpen() throws PackageManager.NameNotFoundException {
        Class<?>[] screens = { WelcomeActivity.class, VideoActivity.class, MediaPlayActivity.class };
        for (Class<?> screen : screens) {
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), screen.getName()), 0));
            // buildActivity takes a Class of an Activity subtype, so the Class<?> from the array
            // is cast unchecked.
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            assertNotNull(activity.getWindow().getDecorView());
            assertFalse(activity.isFinishing());
        }
    }
}
