package com.mivorio.dev492494.app850761;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import feedserver.FeedServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the feed server stand-in, the host's part of starting RssService, a new
 * Glide, and waiting for loaders that run on background threads.
 */
final class TestSupport {
    static final String FEEDS = "http://localhost:18492/";
    /** Starts the server once per JVM; a system property is shared by Robolectric's class loaders. */
    static synchronized void startFeedServer() throws IOException {
        if (System.getProperty("feedserver.started") == null) {
            FeedServer.start(FeedServer.PORT, new File("stubs/feedserver/feeds"));
            System.setProperty("feedserver.started", "true");
        }
    }

    /** Runs the service for the intent as the host would, then delivers its broadcasts and toasts. */
    static void runService(Intent intent) {
        RssService service = Robolectric.buildService(RssService.class, intent).create().get();
        service.onHandleIntent(intent);
        idle();
    }

    /** Runs the intent that the activity last started for RssService, if any; returns it. */
    static Intent runStartedService(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedService();
        if (intent != null) {
            runService(intent);
        }
        return intent;
    }

    /**
     * Gives Glide a new engine. A load whose result was posted while an earlier test ended is
     * dropped with that test's looper, and would otherwise hold every later load of its key.
     */
    static void resetGlide() throws Exception {
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        manager.setAccessible(true);
        manager.set(RequestManagerRetriever.get(), null);
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits until no loader query runs on AsyncTask's pool for three polls in a row. A query still
     * running after its test would reach the provider registry of the next test and register a
     * provider there that holds the old test's database.
     */
    static void settle() throws Exception {
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        final int[] quietPolls = {0};
        waitFor(() -> {
            idle();
            quietPolls[0] = (pool.getActiveCount() == 0) ? quietPolls[0] + 1 : 0;
            return quietPolls[0] >= 3;
        });
    }

    /** Idles the main looper until the condition holds, for loads on background threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
