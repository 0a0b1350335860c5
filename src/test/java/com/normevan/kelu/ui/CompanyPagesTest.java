/*
 * Tests the company pages against the in-process server. It covers the profile's text, pictures
 * and video link, per-page video downloads through DownloadFileService, the paged history and
 * honours lists with their detail screens, the contact page and the news centre. restartWith edits
 * the server's data for one test, and ServerTest's @After restores the original before the next
 * test. pagedListOpensDetail stops and restarts the server mid-test so that one page load fails
 * and a later one succeeds.
 */
package com.normevan.kelu.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.android.volley.toolbox.NetworkImageView;
import com.normevan.kelu.R;
import com.normevan.kelu.ServerTest;
import com.normevan.kelu.service.DownloadFileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The pages of the company pager and their detail screens. */
@RunWith(RobolectricTestRunner.class)
public class CompanyPagesTest extends ServerTest {
    private static final String VIDEO = FILES + "intro.mp4";

    /**
     * Reads the URL given to a Volley NetworkImageView, so picture checks compare addresses rather
     * than pixels.
     */
    private static String url(Activity activity, int id) {
        return ((NetworkImageView) activity.findViewById(id)).getImageURL();
    }

    @Test
    public void profileShowsItsTextPicturesAndStreamsTheVideoWhileDownloadingIt() throws Exception {
        final EnterpriseProfileActivity activity = open(EnterpriseProfileActivity.class, null);
        // The picture URLs are asserted right after this wait, so they must already be set once
        // the profile text has loaded.
        idleUntil(() -> text(activity, R.id.e_text_one).contains("1996"));
        assertEquals(FILES + "blue.png", url(activity, R.id.video_img));
        assertArrayEquals(new String[] { FILES + "red.png", FILES + "green.png", FILES + "blue.png", FILES + "orange.png" },
                new String[] { url(activity, R.id.e_image1), url(activity, R.id.e_image2), url(activity, R.id.e_image3), url(activity, R.id.e_image4) });

        activity.findViewById(R.id.video).performClick();
        // A single tap both starts the download service and starts an activity that streams the
        // remote URL as video/mp4.
        assertEquals(DownloadFileService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(VIDEO), play.getData());
        assertEquals("video/mp4", play.getType());
    }

    /** Runs the download that the page's tap started and checks the saved copy of the server's file. */
    private static File download(Activity page, String name) throws Exception {
        // Builds the service from the intent the page started and runs one start command with
        // flags 0 and startId 1.
        Robolectric.buildService(DownloadFileService.class, shadowOf(page).getNextStartedService()).create().startCommand(0, 1);
        // Polls the service's static isdownloadok field until the download is reported finished.
        idleUntil(() -> DownloadFileService.isdownloadok);
        File local = new File(Environment.getExternalStorageDirectory(), "kelu/" + name);
        // The copy saved under external storage must match the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/" + name).toPath()), Files.readAllBytes(local.toPath()));
        return local;
    }

    @Test
    public void eachPageDownloadsItsOwnVideoAndPlaysItFromItsLocalFile() throws Exception {
        // Gives the news centre its own video in the data, so the two open pages refer to
        // different files.
        restartWith(data -> data.getAsJsonObject("routes").getAsJsonObject("Aboutus/newscenter").getAsJsonObject("details")
                .getAsJsonArray("3").get(0).getAsJsonObject().addProperty("video", FILES + "news.mp4"));
        final EnterpriseProfileActivity profile = open(EnterpriseProfileActivity.class, null);
        idleUntil(() -> VIDEO.equals(profile.videoPath));
        final NewsCenterActivity news = open(NewsCenterActivity.class, null);
        idleUntil(() -> (FILES + "news.mp4").equals(news.videoPath));

        profile.findViewById(R.id.video).performClick();
        File local = download(profile, "intro.mp4");
        shadowOf(profile).getNextStartedActivity();
        profile.findViewById(R.id.video).performClick();
        Intent play = shadowOf(profile).getNextStartedActivity();
        assertEquals(Uri.fromFile(local), play.getData());
        assertEquals("video/*", play.getType());

        news.findViewById(R.id.n_image4).performClick();
        download(news, "news.mp4");
    }

    /** Shared by the history and honours lists: four rows, a failed page asked for again, then the server's end. */
    private static Intent pagedListOpensDetail(Activity activity, int listId, Class<?> detail) throws Exception {
        final ListView list = (ListView) activity.findViewById(listId);
        idleUntil(() -> rows(list) == 4);
        // With the server stopped, load-more must fail with the connection toast; after the
        // restart the same button must fetch that page again, raising the rows from 4 to 6.
        stopServer();
        activity.findViewById(R.id.loadMoreButton).performClick();
        idleUntil(() -> "无法连接服务器，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        startServer();
        activity.findViewById(R.id.loadMoreButton).performClick();
        idleUntil(() -> rows(list) == 6);
        activity.findViewById(R.id.loadMoreButton).performClick();
        // A third press adds no rows and shows the no-more-data toast, so the count stays at 6.
        idleUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, rows(list));

        // Position 4 is the fifth row; callers expect its detail intent to carry catid 105 or 205.
        list.performItemClick(null, 4, 4);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(detail.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void historyPagesOnAndOpensAnEntrysDetail() throws Exception {
        Intent detail = pagedListOpensDetail(open(DevelopmentHistoryActivity.class, null),
                R.id.development_history_list, DevelopmentHistoryDetail.class);
        // catid travels here as a String extra, while the news grid passes it as an int.
        assertEquals("105", detail.getStringExtra("catid"));
        final DevelopmentHistoryDetail shown = open(DevelopmentHistoryDetail.class, detail);
        idleUntil(() -> "历程5".equals(text(shown, R.id.development_histor_name)));
        assertEquals("历程5的详细内容", text(shown, R.id.development_histor_content));
        assertEquals(FILES + "red.png", url(shown, R.id.development_histor_img));
    }

    @Test
    public void honoursPageOnAndOpenAnEntrysDetail() throws Exception {
        Intent detail = pagedListOpensDetail(open(HonorActivity.class, null), R.id.honor_list, HonorDetail.class);
        assertEquals("205", detail.getStringExtra("catid"));
        final HonorDetail shown = open(HonorDetail.class, detail);
        idleUntil(() -> "荣誉5".equals(text(shown, R.id.honor_name)));
        // The honour content is checked only by its ending, so text before the entry's content is
        // allowed.
        assertTrue(text(shown, R.id.honor_content).endsWith("荣誉5的详细内容"));
        assertEquals(FILES + "red.png", url(shown, R.id.honor_img));
    }

    @Test
    public void contactShowsTextAndPictureAndHidesAPictureWithoutPath() throws Exception {
        final ConnectionKeluActivity activity = open(ConnectionKeluActivity.class, null);
        idleUntil(() -> text(activity, R.id.c_text).startsWith("地址"));
        assertEquals(FILES + "orange.png", url(activity, R.id.c_image));

        // Blanking uploadpath on the second contact entry must hide the picture while the text
        // still shows.
        restartWith(data -> data.getAsJsonObject("routes").getAsJsonObject("Aboutus/contact").getAsJsonObject("details")
                .getAsJsonArray("5").get(1).getAsJsonObject().addProperty("uploadpath", ""));
        final ConnectionKeluActivity withoutPicture = open(ConnectionKeluActivity.class, null);
        idleUntil(() -> withoutPicture.findViewById(R.id.c_image).getVisibility() == View.GONE);
        assertTrue(text(withoutPicture, R.id.c_text).startsWith("地址"));
    }

    @Test
    public void newsCentreShowsHeaderAndGridAndOpensANewsDetail() throws Exception {
        final NewsCenterActivity activity = open(NewsCenterActivity.class, null);
        idleUntil(() -> "年度发布会".equals(text(activity, R.id.video_title)));
        assertEquals("2026-06-01", text(activity, R.id.video_time));
        assertEquals(FILES + "red.png", url(activity, R.id.n_image4));
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        assertEquals(4, grid.getAdapter().getCount());

        // Position 1 is the second news item, expected to pass catid 302 as an int extra.
        grid.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsdetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(302, detail.getIntExtra("catid", 0));
        final NewsdetailActivity shown = open(NewsdetailActivity.class, detail);
        idleUntil(() -> "新闻2".equals(text(shown, R.id.detil_title_text)));
        assertEquals(FILES + "red.png", url(shown, R.id.detil_image3));

        restartWith(data -> data.getAsJsonObject("routes").getAsJsonObject("Aboutus/newscenter").getAsJsonObject("details")
                .getAsJsonArray("3").get(0).getAsJsonObject().remove("video"));
        final NewsCenterActivity withoutVideo = open(NewsCenterActivity.class, null);
        idleUntil(() -> "年度发布会".equals(text(withoutVideo, R.id.video_title)));
        withoutVideo.findViewById(R.id.n_image4).performClick();
        assertEquals("暂无视频", ShadowToast.getTextOfLatestToast());
    }
}
