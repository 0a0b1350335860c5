/*
 * Drives the service centre's three tabs: the opening promise text, the service network as an
 * expandable list, and the feedback form. The form's commit is refused while the email is empty;
 * otherwise it stores the record on the server and clears the form.
 */
package com.normevan.kelu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.normevan.kelu.R;
import com.normevan.kelu.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The service centre's promise, service network and feedback form. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCenterTest extends ServerTest {

    private static void type(ServiceCenterActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void promiseNetworkAndFeedback() throws Exception {
        final ServiceCenterActivity activity = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        // The promise text comes from the server, so the test waits for its opening 7×24.
        idleUntil(() -> ((TextView) activity.findViewById(R.id.fragment_context_context)).getText().toString().startsWith("7×24"));

        activity.findViewById(R.id.radio_topic).performClick();
        idleUntil(() -> activity.findViewById(R.id.expandable_ListView) != null
                && ((ExpandableListView) activity.findViewById(R.id.expandable_ListView)).getExpandableListAdapter() != null);
        ExpandableListView network = (ExpandableListView) activity.findViewById(R.id.expandable_ListView);
        assertEquals(2, network.getExpandableListAdapter().getGroupCount());
        assertEquals(2, network.getExpandableListAdapter().getChildrenCount(1));
        // Both groups start expanded, and a collapse of group 1 leaves them both expanded.
        network.collapseGroup(1);
        assertTrue(network.isGroupExpanded(0) && network.isGroupExpanded(1));

        activity.findViewById(R.id.radio_pic).performClick();
        // The form's views only exist once its tab has loaded, so the test waits for the commit
        // button.
        idleUntil(() -> activity.findViewById(R.id.commit) != null);
        type(activity, R.id.username, "王五");
        type(activity, R.id.company, "某电力公司");
        type(activity, R.id.phone, "13700000000");
        type(activity, R.id.context, "希望增加夜间服务");
        activity.findViewById(R.id.commit).performClick();
        assertEquals("Email不能为空！", ShadowToast.getTextOfLatestToast());
        // The refused commit sends nothing: the server holds no feedback record yet.
        assertTrue(server.stored("Sever/feedback").isEmpty());

        type(activity, R.id.email, "wang@example.com");
        activity.findViewById(R.id.commit).performClick();
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> stored = server.stored("Sever/feedback").get(0);
        assertEquals("王五", stored.get("username"));
        // The feedback text reaches the server under the key opition, and a successful commit
        // empties the fields.
        assertEquals("希望增加夜间服务", stored.get("opition"));
        assertEquals("", ((TextView) activity.findViewById(R.id.username)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.context)).getText().toString());
    }
}
