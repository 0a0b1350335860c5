/*
 * Drives the case and solution screens, which share a sliding left menu, a three-page ViewPager
 * and a center frame that swaps in a detail fragment. pagerItemOpensDetail is the shared path for
 * both screens. It waits for menu and pager data, opens an item on the second page, checks the
 * detail and its back button, then returns and finishes with the back key. Other tests cover a
 * menu pick that locks the slide gesture, the grid's last-page check, a detail without a record,
 * and grids that have no container or whose activity ends before the server answers.
 */
package com.normevan.kelu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normevan.kelu.R;
import com.normevan.kelu.ServerTest;
import com.normevan.kelu.ui.fragment.DetalisFragment;
import com.normevan.kelu.ui.fragment.SmartGridFramgent;
import com.normevan.kelu.ui.fragment.SmartGridFramgentThree;
import com.normevan.kelu.widgets.SlidingMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A case or solution pager, an item's detail with its back button, and back. */
@RunWith(RobolectricTestRunner.class)
public class CasesAndSolutionsTest extends ServerTest {

    /**
     * Returns null instead of throwing when the view lacks that TextView, so callers can scan
     * pager children that do not all contain one.
     */
    private static String text(View view, int id) {
        TextView text = (TextView) view.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /** Opens the screen, checks its menu and pager, taps the second page's item, then goes back. */
    private static void pagerItemOpensDetail(Class<? extends FragmentActivity> screen, String firstMenu, String item,
                                             String detailTitle) throws Exception {
        final FragmentActivity activity = Robolectric.buildActivity(screen).setup().get();
        final ListView menu = (ListView) activity.findViewById(R.id.left_menu_list);
        // The menu and pager waits both expect three entries from the server's data; if the counts
        // differ, idleUntil fails after its ten-second limit.
        idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 3);
        assertEquals(firstMenu, ((com.normevan.kelu.model.ProductBean) menu.getAdapter().getItem(0)).getCatname());
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(1, false);
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand back the row it found.
        final View[] page = new View[1];
        idleUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (item.equals(text(pager.getChildAt(i), R.id.c_text))) {
                    // The click target is the row that holds the text, the TextView's parent, not
                    // the TextView itself.
                    page[0] = (View) pager.getChildAt(i).findViewById(R.id.c_text).getParent();
                }
            }
            return page[0] != null;
        });
        View back = activity.findViewById(R.id.btn_login_about);
        // The back button stays hidden until a detail fragment is shown.
        assertEquals(View.GONE, back.getVisibility());

        page[0].performClick();
        idleUntil(() -> detailTitle.equals(text(activity.findViewById(R.id.center_frame), R.id.title1)));
        // The detail's overview field is expected to be the title followed by a fixed suffix.
        assertEquals(detailTitle + "概述说明", text(activity.findViewById(R.id.center_frame), R.id.gaishu));
        assertEquals(View.VISIBLE, back.getVisibility());
        activity.findViewById(R.id.iv_left).performClick();
        SlidingMenu slidingMenu = (SlidingMenu) activity.findViewById(R.id.slideMenu);
        // iv_left must still open the left menu while a detail is showing.
        assertTrue(slidingMenu.isLeftShowing());

        back.performClick();
        // Waiting until title1 is gone from the whole activity confirms the detail view was
        // removed, not just hidden.
        idleUntil(() -> activity.findViewById(R.id.title1) == null);
        assertEquals(View.GONE, back.getVisibility());
        // After the back button one back-stack entry remains; the back key then finishes the
        // activity instead of popping it, so the count stays at 1.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(3, pager.getAdapter().getCount());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void successfulCasesOpenAnItemsDetail() throws Exception {
        pagerItemOpensDetail(SuccessfulCasesActivity.class, "电网案例", "电网案例项目2", "电网案例项目2");
    }

    @Test
    public void solutionsOpenAnItemsDetail() throws Exception {
        pagerItemOpensDetail(TheSolutionActivity.class, "智能电网方案", "智能电网方案方案2", "智能电网方案方案2");
    }

    /** Whether the screen's pager shows a page with the given title. */
    private static boolean shows(FragmentActivity activity, String title) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            if (title.equals(text(pager.getChildAt(i), R.id.c_text))) {
                return true;
            }
        }
        return false;
    }

    /** A solution category picked from the menu keeps the menu from sliding out past its first page. */
    @Test
    public void aPickedSolutionCategoryLocksTheMenuPastPageOne() throws Exception {
        final FragmentActivity activity = Robolectric.buildActivity(TheSolutionActivity.class).setup().get();
        final ListView menu = (ListView) activity.findViewById(R.id.left_menu_list);
        idleUntil(() -> rows(menu) == 3 && shows(activity, "智能电网方案方案1"));

        SlidingMenu slidingMenu = (SlidingMenu) activity.findViewById(R.id.slideMenu);
        slidingMenu.ctrlLeftView();
        // Position 1 picks the menu's second category; the menu must close and the pager must
        // reload with that category's pages.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        assertFalse(slidingMenu.isLeftShowing());
        idleUntil(() -> shows(activity, "储能方案方案1"));
        ((ViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(1, false);
        // A rightward drag from x=10 to x=300 while on the second page would open the menu if it
        // were not locked; it must stay closed.
        slidingMenu.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        slidingMenu.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 100, 0));
        assertFalse(slidingMenu.isLeftShowing());
    }

    @Test
    public void theCasesGridKnowsItsLastPage() throws Exception {
        final FragmentActivity activity = Robolectric.buildActivity(SuccessfulCasesActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        SmartGridFramgent grid = (SmartGridFramgent) activity.getSupportFragmentManager().findFragmentById(R.id.center_frame);
        // isEnd is false on page 0 and true once the pager is on index 2, the last of its three
        // pages.
        assertFalse(grid.isEnd());
        pager.setCurrentItem(2, false);
        assertTrue(grid.isEnd());
    }

    /** A tab tapped on a detail whose record the server did not find does nothing. */
    @Test
    public void aDetailTabWithoutItsRecordDoesNothing() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(SuccessfulCasesActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.center_frame, DetalisFragment.newInstance(9999, 1, 1)).commit();
        idleUntil(() -> "没有找到该内容".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.radio_topic).performClick();
        // A tab tapped after that leaves the overview text empty instead of failing.
        assertEquals("", text(activity.findViewById(R.id.center_frame), R.id.gaishu));
    }

    /** Grids added without a container, or left before their answer comes, do nothing. */
    @Test
    public void gridsWithoutAViewOrAScreenDoNothing() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(SuccessfulCasesActivity.class).setup().get();
        // Adding with a tag but no container id gives these fragments no view, and their loads
        // must still complete without errors.
        activity.getSupportFragmentManager().beginTransaction().add(SmartGridFramgent.newInstance(null, 35), "cases")
                .add(SmartGridFramgentThree.newInstance(null, 43), "solutions").commit();
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<TheSolutionActivity> solutions = Robolectric.buildActivity(TheSolutionActivity.class)
                .create().start().resume().postResume();
        // The solutions screen is taken through its full lifecycle and destroyed right away,
        // before its answer can arrive.
        solutions.pause().stop().destroy();
        // Once at least two requests have reached the cases endpoint, the loop keeps idling the
        // looper so late answers reach fragments with no view or screen.
        idleUntil(() -> server.requests("/index.php/Api/Sucessed/successful") >= 2);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
