/*
 * Checks the start screen's menu. Each of the five buttons, when touched, first shows its module
 * title and then, on release, starts that module's screen. A separate entry opens the login
 * screen. Touch events are built by hand so the press and the release can be checked apart.
 */
package com.normevan.kelu.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.normevan.kelu.R;
import com.normevan.kelu.ui.product.ProductServerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start screen's five-button menu and its login entry. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Parallel to BUTTONS: the button at index i must open the screen at index i, and the title it
     * shows is entry i of the module-titles array.
     */
    private static final Class<?>[] MODULES = { AboutUsActivity.class, ProductServerActivity.class,
            TheSolutionActivity.class, SuccessfulCasesActivity.class, ServiceCenterActivity.class };
    private static final int[] BUTTONS = { R.id.my_img1, R.id.my_img2, R.id.my_img3, R.id.my_img4,
            R.id.my_img5 };

    @Test
    public void touchingAButtonShowsItsTitleAndOpensItsModule() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work that setup left queued on the main looper before any touch is sent.
        shadowOf(Looper.getMainLooper()).idle();
        String[] titles = activity.getResources().getStringArray(R.array.kelu_module_titles);
        TextView moduleText = (TextView) activity.findViewById(R.id.main_modul_text);
        for (int i = 0; i < BUTTONS.length; i++) {
            View button = activity.findViewById(BUTTONS[i]);
            button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
            // The title is checked between the down and up events, so it must already change on
            // the press.
            assertEquals(titles[i], moduleText.getText().toString());
            button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(MODULES[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void theLoginEntryOpensLoginActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.setting).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds an event whose down time and event time are both now, at the point (10, 10) with no
     * meta state; the same helper serves both the press and the release.
     */
    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }
}
