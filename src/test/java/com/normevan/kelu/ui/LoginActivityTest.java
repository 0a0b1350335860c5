/*
 * Drives the login screen end to end. The login helper types a phone and password into the screen
 * and taps the login button, and each test then checks the outcome. A wrong password brings up the
 * server's reply as a toast. The right one starts the announcements screen carrying the userid the
 * server returned. An empty field is refused on the spot.
 */
package com.normevan.kelu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.normevan.kelu.R;
import com.normevan.kelu.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login through the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {

    /**
     * Returns as soon as the click has been delivered, without waiting, so each caller decides
     * whether a server reply must be awaited.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.name)).setText(phone);
        ((TextView) activity.findViewById(R.id.pwd)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        login("13800000000", "wrong");
        // The toast only appears once the server has answered, so the test waits for it before
        // reading its text.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRightPasswordOpensAnnouncementsWithTheUserid() throws Exception {
        final LoginActivity activity = login("13800000000", "kelu123");
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnnouncementMessageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra("userid"));
    }

    @Test
    public void anEmptyFieldIsRefusedWithoutARequest() {
        // No wait is needed here: the refusal toast is already showing straight after the click,
        // and no screen has been started.
        LoginActivity activity = login("13800000000", "");
        assertEquals("用户名和密码不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
