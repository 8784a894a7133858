package com.mivorio.dev492494.app850761;

import android.content.Intent;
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
