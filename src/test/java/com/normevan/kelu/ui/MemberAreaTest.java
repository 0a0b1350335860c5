/*
 * Exercises the member area with a userid of 1001 in each screen's intent, as login would pass it.
 * The announcements test pages the list, opens a detail and follows the two bottom entries. The
 * customer-form test feeds a location through system properties and checks what the server stored.
 * The exam tests walk a question bank through timing, the back guard, per-question answers and the
 * result screen. They also check that a bank with no questions cannot be started.
 */
package com.normevan.kelu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.normevan.kelu.R;
import com.normevan.kelu.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Announcements, the customer form and the exams of a logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class MemberAreaTest extends ServerTest {

    /**
     * Every member screen reads the userid extra; "1001" is the id the right-password login test
     * receives from the server.
     */
    private static Intent member(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("userid", "1001");
    }

    @Test
    public void announcementsPageOnOpenADetailAndTheTwoEntries() throws Exception {
        final AnnouncementMessageActivity activity = open(AnnouncementMessageActivity.class, member(AnnouncementMessageActivity.class));
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // The first page brings 4 rows and the load-more click brings the list to 6, so position 5
        // below is the last announcement, whose detail must be titled 公告6.
        idleUntil(() -> rows(list) == 4);
        activity.findViewById(R.id.loadMoreButton).performClick();
        idleUntil(() -> rows(list) == 6);

        list.performItemClick(null, 5, 5);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), detail.getComponent().getClassName());
        final MessageDetailsActivity shown = open(MessageDetailsActivity.class, detail);
        idleUntil(() -> "公告6".equals(text(shown, R.id.title_msg)));
        assertTrue(text(shown, R.id.context_msg).contains("公告6的全文"));
        assertEquals(FILES + "green.png", ((NetworkImageView) shown.findViewById(R.id.img_msg)).getImageURL());

        // Both bottom entries must hand the same userid on, which is checked on each started
        // intent.
        activity.findViewById(R.id.radio_topic).performClick();
        Intent customer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomerMessageActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals("1001", customer.getStringExtra("userid"));
        activity.findViewById(R.id.radio_pic).performClick();
        Intent exams = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExaminationSysActivity.class.getName(), exams.getComponent().getClassName());
        assertEquals("1001", exams.getStringExtra("userid"));
    }

    @Test
    public void theCustomerFormNeedsItsFieldsAndIsStoredWithTheLocation() throws Exception {
        // The location client reads these three properties and reports a network location from
        // them; if any of them is absent it reports none, which is why the finally block clears
        // them for other tests.
        System.setProperty("baidu.location.addr", "广东省深圳市南山区科技园");
        System.setProperty("baidu.location.latitude", "22.54");
        System.setProperty("baidu.location.longitude", "113.95");
        try {
            ActivityController<CustomerMessageActivity> form =
                    Robolectric.buildActivity(CustomerMessageActivity.class, member(CustomerMessageActivity.class)).setup();
            final CustomerMessageActivity activity = form.get();
            ((RadioButton) ((RadioGroup) activity.findViewById(R.id.business_type)).getChildAt(0)).setChecked(true);
            ((RadioButton) ((RadioGroup) activity.findViewById(R.id.gender)).getChildAt(1)).setChecked(true);
            ((TextView) activity.findViewById(R.id.company)).setText("某电力公司");
            ((TextView) activity.findViewById(R.id.post)).setText("工程师");
            // Everything but the customer name is filled in, so this first commit must be refused
            // on the name alone.
            activity.findViewById(R.id.commit).performClick();
            assertEquals("客户姓名不能为空！", ShadowToast.getTextOfLatestToast());

            ((TextView) activity.findViewById(R.id.name)).setText("赵六");
            activity.findViewById(R.id.commit).performClick();
            idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
            // stored() returns the records the server received on that route, and index 0 is this
            // commit. The first business-type radio maps to 新客户, the second gender radio maps to
            // 女, and weizhi carries the address from the location properties.
            Map<String, String> stored = server.stored("Muser/userinfo").get(0);
            assertEquals("1001", stored.get("userid"));
            assertEquals("赵六", stored.get("username"));
            assertEquals("新客户", stored.get("type"));
            assertEquals("女", stored.get("sex"));
            assertEquals("广东省深圳市南山区科技园", stored.get("weizhi"));
            // A successful commit clears the name field for the next entry.
            assertEquals("", text(activity, R.id.name));

            // After destroy, the address property changes and the clock moves 13 seconds on;
            // weizhi keeping the first address shows that no later location reaches the destroyed
            // form.
            form.destroy();
            System.setProperty("baidu.location.addr", "北京市海淀区");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
            assertEquals("广东省深圳市南山区科技园", activity.weizhi);
        } finally {
            System.clearProperty("baidu.location.addr");
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
        }
    }

    /**
     * Ticks every option whose checkbox tag equals one of the given letters, leaves the rest as
     * they are, then presses the next button; with no letters it presses next with nothing ticked.
     */
    private static void answer(TestLibraryActivity activity, String... letters) {
        LinearLayout options = (LinearLayout) activity.findViewById(R.id.questionse);
        for (int i = 0; i < options.getChildCount(); i++) {
            CheckBox box = (CheckBox) options.getChildAt(i).findViewById(R.id.ans_check);
            for (String letter : letters) {
                if (letter.equals(box.getTag())) {
                    box.setChecked(true);
                }
            }
        }
        activity.findViewById(R.id.btn).performClick();
    }

    @Test
    public void anExamIsTimedNeedsAnAnswerPerQuestionAndIsGraded() throws Exception {
        final ExaminationSysActivity banks = open(ExaminationSysActivity.class, member(ExaminationSysActivity.class));
        idleUntil(() -> (FILES + "purple.png").equals(((NetworkImageView) banks.findViewById(R.id.four)).getImageURL()));
        banks.findViewById(R.id.one).performClick();
        Intent test = shadowOf(banks).getNextStartedActivity();
        assertEquals("601", test.getStringExtra("cid"));
        assertEquals("题库1", test.getStringExtra("title"));

        final TestLibraryActivity activity = open(TestLibraryActivity.class, test);
        idleUntil(() -> text(activity, R.id.question).startsWith("1.题库1第1题"));
        assertEquals("10", text(activity, R.id.test_time));
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.questionse)).getChildCount());
        activity.findViewById(R.id.begin).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time).getVisibility());
        // The seconds field reads 00 until the timer has ticked, so waiting for a change shows the
        // clock is running.
        idleUntil(() -> !"00".equals(text(activity, R.id.second)));
        // Steps one second at a time until the seconds read 59, capped at 60 steps. One more
        // second must then roll over to minute 01 and second 00, turning 00:59 into 01:00, so the
        // clock counts up.
        for (int tick = 0; tick < 60 && !"59".equals(text(activity, R.id.second)); tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:00", text(activity, R.id.minute) + ":" + text(activity, R.id.second));

        // Back during an exam must raise a dialog and leave the screen open; the dialog is
        // dismissed so the next taps reach the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        // Next with nothing ticked is refused with a toast; the question only moves on to 2 once
        // answer() has ticked an option.
        activity.findViewById(R.id.btn).performClick();
        assertEquals("请为本题选择答案，否则无法进入下一题！", ShadowToast.getTextOfLatestToast());
        answer(activity, "A");
        assertTrue(text(activity, R.id.question).startsWith("2."));
        // A question may take several letters; the third answer is the last, after which the
        // results screen is started.
        answer(activity, "B", "C");
        answer(activity, "A");
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestResultsActivity.class.getName(), results.getComponent().getClassName());
        final TestResultsActivity shown = open(TestResultsActivity.class, results);
        assertEquals("张工", text(shown, R.id.name));
        assertEquals("60", text(shown, R.id.score_end));
        assertEquals("3", text(shown, R.id.total_score));
    }

    @Test
    public void anExamWithoutItsQuestionsDoesNotStart() throws Exception {
        // cid 999 is a bank the server has no questions for, so loading ends in the not-found
        // toast.
        Intent test = member(TestLibraryActivity.class).putExtra("cid", "999");
        final TestLibraryActivity activity = open(TestLibraryActivity.class, test);
        idleUntil(() -> "没有找到该内容".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.begin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The begin button still being visible after two seconds is the check that the exam did
        // not start.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.begin).getVisibility());
    }
}
