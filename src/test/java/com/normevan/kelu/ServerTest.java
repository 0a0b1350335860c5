package com.normevan.kelu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevan.stub.KeluServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Base of the tests that reach the app's fixed server addresses: the replacement server from
 * stubs/ runs in-process on the loopback port that the test JVM's HTTP proxy setting names.
 */
public abstract class ServerTest {
    /** Where the replacement server's pictures and video stand, as the app's data names them. */
    protected static final String FILES = "http://203.0.113.1:8001/files/";
    protected static KeluServer server;
    private static boolean changed;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new KeluServer(new File("stubs/server")).start(Integer.getInteger("http.proxyPort"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A test that changed the server's data leaves the next one the original. */
    @After
    public void restoreServer() throws IOException {
        if (changed) {
            changed = false;
            stopServer();
            startServer();
        }
    }

    /** Restarts the server on data changed by the given edit of kelu-data.json. */
    public static void restartWith(Consumer<JsonObject> edit) throws IOException {
        File dir = Files.createTempDirectory("kelu-stub").toFile();
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/server/kelu-data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        Files.write(new File(dir, "kelu-data.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        Files.createSymbolicLink(new File(dir, "files").toPath(), new File("stubs/server/files").getAbsoluteFile().toPath());
        server.stop();
        server = new KeluServer(dir).start(Integer.getInteger("http.proxyPort"));
        changed = true;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows a list shows from its data, footers left out; 0 before it has an adapter. */
    public static int rows(AdapterView<?> list) {
        if (list == null || list.getAdapter() == null) {
            return 0;
        }
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }

    /** The colour at the middle of the picture an ImageView shows, or -1 without a bitmap. */
    public static int colourOf(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return -1;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
    }

    /** Runs the main looper until the condition holds, as answers arrive from network threads. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
            // Volley hands images over 100 ms after they arrive, on the looper's own clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
