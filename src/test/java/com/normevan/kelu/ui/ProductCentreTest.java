/*
 * Drives the product centre against the server. A category's products page in with load-more, and
 * a row opens its sub-series in a pushed fragment. A sub-series opens the image gallery, and an
 * image opens the detail, whose five tabs swap its text. Back unwinds fragment by fragment before
 * finishing. Further tests cover the left category menu, a reordered server category list, a
 * detail the server lacks and an adapter row with no product.
 */
package com.normevan.kelu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.ui.adapter.ProductAdapter;

import com.normevan.kelu.R;
import com.normevan.kelu.ServerTest;
import com.normevan.kelu.ui.product.ProductServerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** The product centre, from the category list down to a product's detail tabs. */
@RunWith(RobolectricTestRunner.class)
public class ProductCentreTest extends ServerTest {

    /**
     * Builds row 0 straight from the adapter with no recycled view, so its text can be read even
     * when the list has not laid out its children.
     */
    private static String first(ListView list, int textId) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(textId)).getText().toString();
    }

    /** Whether the product list shows the two products of the storage category (fid 9). */
    private static boolean showsStorageProducts(ProductServerActivity activity) {
        ListView products = (ListView) activity.findViewById(R.id.fragment_list_lyt);
        return rows(products) == 2 && "储能系统1号".equals(first(products, R.id.product_title));
    }

    @Test
    public void listsPageOnOpenSubListsOnceAndBackUnwinds() throws Exception {
        final ProductServerActivity activity = Robolectric.buildActivity(ProductServerActivity.class).setup().get();
        final ListView products = (ListView) activity.findViewById(R.id.fragment_list_lyt);
        // The first page brings 4 rows and the load-more click brings the list to 6.
        idleUntil(() -> rows(products) == 4);
        assertEquals("智能电表1号", first(products, R.id.product_title));
        activity.findViewById(R.id.loadMoreButton).performClick();
        idleUntil(() -> rows(products) == 6);

        products.performItemClick(null, 1, 1);
        idleUntil(() -> rows((ListView) activity.findViewById(R.id.fragment_sub_list_lyt)) == 2);
        ListView subs = (ListView) activity.findViewById(R.id.fragment_sub_list_lyt);
        assertEquals("智能电表2-1系列", first(subs, R.id.product_sub_text));
        products.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The count is checked after a second tap on the same row. The first back press below
        // brings it to 1 with the screen still open, and the next press finishes the screen.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());

        subs.performItemClick(null, 1, 1);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Wewrw.class.getName(), gallery.getComponent().getClassName());
        // The sub-series row opens the gallery with its own fid, here 8022 for sub row 1 under
        // product row 1.
        assertEquals(8022, gallery.getIntExtra("fid", 0));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleUntil(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 1);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLeftMenuSwitchesTheList() throws Exception {
        final ProductServerActivity activity = Robolectric.buildActivity(ProductServerActivity.class).setup().get();
        final ListView menu = (ListView) activity.findViewById(R.id.left_menu_list);
        // The left menu lists 3 categories; row 1 is the storage category, whose products
        // showsStorageProducts recognises.
        idleUntil(() -> rows(menu) == 3);
        assertEquals("智能电表", first(menu, R.id.menu_item_text));

        menu.performItemClick(menu.getChildAt(1), 1, 1);
        idleUntil(() -> showsStorageProducts(activity));
    }

    @Test
    public void aGalleryItemOpensItsDetailWithFiveTabs() throws Exception {
        // fid 8011 gives a gallery of 2 images, and tapping image 1 opens the detail with fid
        // 80112.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Wewrw.class).putExtra("fid", 8011);
        final Wewrw gallery = Robolectric.buildActivity(Wewrw.class, intent).setup().get();
        final AdapterView<?> items = (AdapterView<?>) gallery.findViewById(R.id.product_imgs_gallery);
        idleUntil(() -> rows(items) == 2);
        items.performItemClick(null, 1, 1);
        Intent detail = shadowOf(gallery).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(80112, detail.getIntExtra("fid", 0));

        final DetailsActivity shown = Robolectric.buildActivity(DetailsActivity.class, detail).setup().get();
        final TextView text = (TextView) shown.findViewById(R.id.gaishu);
        idleUntil(() -> "智能电表1-1-2型".equals(((TextView) shown.findViewById(R.id.title1)).getText().toString()));
        assertEquals("智能电表1-1-2型概述说明", text.getText().toString());
        assertEquals(3, rows((AdapterView<?>) shown.findViewById(R.id.product_imgs_gallery)));
        // Tabs and labels are parallel: tab i must show the product title followed by label i and
        // 说明. The loop ends on the overview tab, whose text matches what the detail showed on
        // open.
        int[] tabs = { R.id.radio_topic, R.id.radio_pic, R.id.radio_follow, R.id.radio_vote, R.id.radio_news };
        String[] labels = { "功能", "特点", "参数", "其他", "概述" };
        for (int i = 0; i < tabs.length; i++) {
            shown.findViewById(tabs[i]).performClick();
            assertEquals("智能电表1-1-2型" + labels[i] + "说明", text.getText().toString());
        }
    }

    @Test
    public void theFirstCategoryLeadsTheList() throws Exception {
        // Rotates the server's category list: remove(0) takes the first category and add appends
        // it, so [A, B, C] becomes [B, C, A]. The storage category is row 1 in the menu test
        // above, so the list shown on open must now be storage's. This shows the screen loads
        // whichever category arrives first.
        restartWith(data -> {
            JsonArray list = data.getAsJsonObject("routes").getAsJsonObject("Product/getProductApi").getAsJsonArray("list");
            list.add(list.remove(0));
        });
        final ProductServerActivity activity = Robolectric.buildActivity(ProductServerActivity.class).setup().get();
        idleUntil(() -> showsStorageProducts(activity));
    }

    /** A tab tapped on a detail whose record the server did not find does nothing. */
    @Test
    public void aDetailTabWithoutItsRecordDoesNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("fid", 9999);
        DetailsActivity shown = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        idleUntil(() -> "没有找到该内容".equals(ShadowToast.getTextOfLatestToast()));
        shown.findViewById(R.id.radio_topic).performClick();
        assertEquals("", ((TextView) shown.findViewById(R.id.gaishu)).getText().toString());
    }

    @Test
    public void aRowWithoutItsProductIsBlank() {
        // An unattached ListView is enough to serve as the parent for getView.
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        ProductAdapter adapter = new ProductAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<ProductBean>(Collections.singletonList((ProductBean) null)));
        assertEquals("", ((TextView) adapter.getView(0, null, list).findViewById(R.id.product_title)).getText().toString());
    }
}
