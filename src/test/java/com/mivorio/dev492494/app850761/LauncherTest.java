/*
 * Checks that the launcher lists the feed titles and that tapping one opens Rss92090 with the
 * tapped title in its action bar.
 */
package com.mivorio.dev492494.app850761;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LauncherTest extends FeedServerHost {
    @Test
    public void tappingATitleOpensThatFeedScreenUnderItsTitle() throws Exception {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        ListView list = launcher.getListView();
        assertEquals(32, list.getAdapter().getCount());
        assertEquals("Atom feed 1", list.getAdapter().getItem(1));

        // The click only records the start under Robolectric, so the test builds the started
        // activity itself from that intent to read its title.
        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Rss92090.class.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Rss92090.class, started).setup().get();
        assertEquals("Atom feed 1", screen.getActionBar().getTitle().toString());
    }
}
