/*
 * Checks the floating module menu on a module screen. The focus button toggles the five buttons
 * between two states: gathered, where they share one left edge, and spread, with the half circle
 * showing. Once spread, a button opens its module.
 */
package com.normevan.kelu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.normevan.kelu.R;
import com.normevan.kelu.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The module menu on a module screen, in its click mode. */
@RunWith(RobolectricTestRunner.class)
public class ModuleMenuTest extends ServerTest {

    @Test
    public void theFocusSpreadsAndGathersTheButtonsAndAButtonOpensItsModule() {
        ServiceCenterActivity activity = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        View focus = activity.findViewById(R.id.float_focus_view);
        View first = activity.findViewById(R.id.my_img1);
        View second = activity.findViewById(R.id.my_img2);
        assertEquals(View.VISIBLE, focus.getVisibility());
        // At the start the menu is gathered: the first two buttons share a left edge.
        assertEquals(first.getLeft(), second.getLeft());

        focus.performClick();
        // A second of clock time lets the spreading animation finish before the positions are
        // compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(first.getLeft(), second.getLeft());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_half_circle).getVisibility());

        focus.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(first.getLeft(), second.getLeft());

        // The fourth button opens the successful-cases screen, the same module that is fourth in
        // the start screen's menu.
        activity.findViewById(R.id.my_img4).performClick();
        assertEquals(SuccessfulCasesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
