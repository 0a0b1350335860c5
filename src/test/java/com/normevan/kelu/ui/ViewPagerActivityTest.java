/*
 * Opens the company pager at index 2 and checks it on two levels. The local activity manager must
 * hold five live activities under the ids one to five, in the listed order. Paging through must
 * then show each page's landmark view in the about-us order. The page in view is found by its
 * position, because its views sit in an embedded activity's window.
 */
package com.normevan.kelu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.normevan.kelu.R;
import com.normevan.kelu.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The company pager embeds its five pages in the code's order. ActivityGroup needs SDK 33 here. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class ViewPagerActivityTest extends ServerTest {

    @Test
    public void embedsTheFivePagesInOrderAndOpensAtTheGivenOne() {
        // The index extra picks the page the pager opens at, which is checked below as current
        // item 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class).putExtra("index", 2);
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // each page keeps its own live activity
        Class<?>[] pages = { EnterpriseProfileActivity.class, DevelopmentHistoryActivity.class, ConnectionKeluActivity.class,
                NewsCenterActivity.class, HonorActivity.class };
        String[] ids = { "one", "two", "three", "four", "five" };
        for (int page = 0; page < ids.length; page++) {
            Activity embedded = activity.getLocalActivityManager().getActivity(ids[page]);
            assertEquals(pages[page], embedded.getClass());
            assertFalse(embedded.isDestroyed());
        }
        assertEquals(2, pager.getCurrentItem());
        // profile, history, news, honours, contact: the about-us tiles' order
        int[] marks = { R.id.e_text_one, R.id.development_history_list, R.id.gridview, R.id.honor_list, R.id.c_text };
        for (int page = 0; page < marks.length; page++) {
            // Jumps without smooth scrolling and idles the looper, so that layout has moved the
            // page to the scroll position before it is looked up.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull("page " + page, shown(pager).findViewById(marks[page]));
        }
    }

    /** The page in view: each embedded page is an activity's window, which findViewById does not enter. */
    private static View shown(ViewPager pager) {
        // The page in view is the child whose left edge equals the pager's horizontal scroll; if
        // no child matches, the assertion error below fails the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }
}
