package com.normevan.kelu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normevan.kelu.R;
import com.normevan.kelu.ServerTest;
import com.normevan.kelu.widgets.SlidingMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 12 and 13: a case or solution pager, an item's detail with its back button, and back. */
@RunWith(RobolectricTestRunner.class)
public class CasesAndSolutionsTest extends ServerTest {

    private static String text(View view, int id) {
        TextView text = (TextView) view.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /** Opens the screen, checks its menu and pager, taps the second page's item, then goes back. */
    private static void pagerItemOpensDetail(Class<? extends FragmentActivity> screen, String firstMenu, String item,
                                             String detailTitle) throws Exception {
        final FragmentActivity activity = Robolectric.buildActivity(screen).setup().get();
        final ListView menu = (ListView) activity.findViewById(R.id.left_menu_list);
        idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 3);
        assertEquals(firstMenu, ((com.normevan.kelu.model.ProductBean) menu.getAdapter().getItem(0)).getCatname());
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(1, false);
        final View[] page = new View[1];
        idleUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (item.equals(text(pager.getChildAt(i), R.id.c_text))) {
                    page[0] = (View) pager.getChildAt(i).findViewById(R.id.c_text).getParent();
                }
            }
            return page[0] != null;
        });
        View back = activity.findViewById(R.id.btn_login_about);
        assertEquals(View.GONE, back.getVisibility());

        page[0].performClick();
        idleUntil(() -> detailTitle.equals(text(activity.findViewById(R.id.center_frame), R.id.title1)));
        assertEquals(detailTitle + "概述说明", text(activity.findViewById(R.id.center_frame), R.id.gaishu));
        assertEquals(View.VISIBLE, back.getVisibility());
        activity.findViewById(R.id.iv_left).performClick();
        SlidingMenu slidingMenu = (SlidingMenu) activity.findViewById(R.id.slideMenu);
        assertTrue(slidingMenu.isLeftShowing());

        back.performClick();
        idleUntil(() -> activity.findViewById(R.id.title1) == null);
        assertEquals(View.GONE, back.getVisibility());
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
}
