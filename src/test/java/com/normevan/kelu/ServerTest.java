package com.normevan.kelu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.normevan.stub.KeluServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Base of the tests that reach the app's fixed server addresses: the replacement server from
 * stubs/ runs in-process on the loopback port that the test JVM's HTTP proxy setting names.
 */
public abstract class ServerTest {
    protected static KeluServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new KeluServer(new File("stubs/server")).start(Integer.getInteger("http.proxyPort"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as answers arrive from network threads. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
