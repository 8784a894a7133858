package com.mivorio.dev492494.app850761;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host here (Robolectric) with the feed server stand-in running: prints the
 * launcher's titles, taps the one at -Dscreen (0 when not given) and prints that screen's title
 * and the entries it lists. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        TestSupport.startFeedServer();
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        System.out.println(launcher.getTitle());
        ListView list = launcher.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + i + ": " + list.getAdapter().getItem(i));
        }

        shadowOf(list).performItemClick(Integer.getInteger("screen", 0));
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        Class<Activity> screenClass = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        TestSupport.runStartedService(screen);
        final GridView grid = (GridView) screen.findViewById(R.id.list);
        TestSupport.waitFor(() -> grid.getChildCount() > 0);
        System.out.println();
        System.out.println(screen.getTitle());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            System.out.println("  " + ((TextView) item.findViewById(R.id.title)).getText()
                    + " | " + ((TextView) item.findViewById(R.id.date)).getText()
                    + " | " + ((TextView) item.findViewById(R.id.description)).getText());
        }
    }
}
