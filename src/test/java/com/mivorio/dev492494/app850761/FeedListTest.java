/*
 * Robolectric tests of feed list screens: what each grid item shows, what a tap or a long press
 * starts, how EntryListAdapter chooses the summary and thumbnail, and what size PaletteTarget asks
 * for. openFilled, which DetailTest also uses, builds a screen, runs the feed load that the screen
 * started and waits for the grid to show four entries. The choice tests pass one-row MatrixCursors
 * in the COLUMNS layout straight to createItem, so no provider or screen is involved.
 */
package com.mivorio.dev492494.app850761;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedListTest extends FeedServerHost {
    /**
     * Entries table columns without channel_id and last_update; item() fills each row by position
     * in this order.
     */
    private static final String[] COLUMNS = {"_id", "title", "summary", "description", "content", "link", "media_link",
            "pubdate", "_data", "thumb"};

    /** Opens the screen, runs its feed load and waits until the grid shows the four entries of rss.xml. */
    static <T extends RSSActivityBase> GridView openFilled(Class<T> screen) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // The screen only starts the load service; running it here is what writes the entries to
        // the provider.
        TestSupport.runStartedService(activity);
        final GridView grid = (GridView) activity.findViewById(R.id.list);
        // Waits on the child count because the grid fills only after the loader delivers its
        // cursor.
        TestSupport.waitFor(() -> grid.getChildCount() == 4);
        return grid;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsEachEntryNewestFirst() throws Exception {
        TestSupport.resetGlide();
        GridView grid = openFilled(Rss92089.class);
        View first = grid.getChildAt(0);
        assertEquals("Spring garden notes", text(first, R.id.title));
        assertEquals("Planting beans and watering early.", text(first, R.id.description));
        assertFalse(text(first, R.id.date).isEmpty());
        final ImageView thumbnail = (ImageView) first.findViewById(R.id.thumbnail);
        TestSupport.waitFor(() -> {
            // A load that is not from memory cross-fades from the default icon.
            Drawable shown = thumbnail.getDrawable();
            // The shown drawable is either the transition, whose layer 1 holds the loaded image,
            // or the loaded image itself.
            return (shown instanceof TransitionDrawable ? ((TransitionDrawable) shown).getDrawable(1) : shown) instanceof GlideBitmapDrawable;
        });
        String second = text(grid.getChildAt(1), R.id.title);
        assertTrue(second.endsWith("Library opening hours"));
        // The title keeps its text but no img markup.
        assertFalse(second.contains("<img"));
        // The third entry's description view is GONE, not just empty.
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.description).getVisibility());
    }

    @Test
    public void tapOpensTheDetailScreenInAppOrWithDetails() throws Exception {
        GridView grid = openFilled(Rss92089.class);
        grid.getChildAt(2).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), intent.getComponent().getClassName());
        // POSITION is the tapped grid position, where the detail pager opens.
        assertEquals(2, intent.getIntExtra("POSITION", -1));
        assertTrue(intent.getLongExtra("CHANNELID", -1) > 0);
        assertTrue(intent.getBooleanExtra("OPEN_LINK_IN_APP", false));
        assertEquals("RSS 2.0 feed 1", intent.getStringExtra("FEED_LIST_ACTIVITY_TITLE"));
        // UP_INTENT names the list screen, which the detail screen's up action starts again.
        assertEquals(Rss92089.class.getName(), ((Intent) intent.getParcelableExtra("UP_INTENT")).getComponent().getClassName());
        assertEquals(R.style.ActivityTheme_Rss92089, intent.getIntExtra("ThemeResourceId", 0));

        grid = openFilled(Rss92135.class);
        grid.getChildAt(0).performClick();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), intent.getComponent().getClassName());
        // The default of true makes this pass only if the extra is present and false.
        assertFalse(intent.getBooleanExtra("OPEN_LINK_IN_APP", true));
    }

    @Test
    public void tapOnAnExternalScreenHandsTheLinkOnOrToastsWhenNoneTakesIt() throws Exception {
        GridView grid = openFilled(Rss92149.class);
        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost:18492/items/1.html", intent.getDataString());

        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents that
        // nothing resolves, and the screen shows the error toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.getChildAt(0).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_loading_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressSharesTitleAndLinkOrTheLinkAlone() throws Exception {
        GridView grid = openFilled(Rss92089.class);
        grid.getChildAt(0).performLongClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Spring garden notes: http://localhost:18492/items/1.html", share.getStringExtra(Intent.EXTRA_TEXT));

        MatrixCursor untitled = new MatrixCursor(COLUMNS);
        // Empty title with a link, so the share text is the link alone.
        untitled.addRow(new Object[]{1, "", null, null, null, "http://localhost:18492/items/9.html", null, null, null, null});
        untitled.moveToFirst();
        ((Rss92089) grid.getContext()).onEntryLongClick(untitled, 0);
        share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://localhost:18492/items/9.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static EntryItem item(EntryListAdapter adapter, String title, String summary, String mediaLink, String thumb) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // Fields follow COLUMNS: link is always "l", while description and content are null.
        cursor.addRow(new Object[]{1, title, summary, null, null, "l", mediaLink, null, null, thumb});
        cursor.moveToFirst();
        // The cursor must already sit on the row, since createItem reads the current position.
        return (EntryItem) adapter.createItem(RuntimeEnvironment.getApplication(), cursor, 0);
    }

    /** A blank summary is left out; leading white space is dropped. */
    @Test
    public void summaryChoices() {
        // The fourth argument true turns thumbnails on; the false case follows in
        // thumbnailChoices.
        EntryListAdapter adapter = new EntryListAdapter(RuntimeEnvironment.getApplication(), null, null, true, "16:9");
        assertNull(item(adapter, "Title", "", null, null).description);
        assertEquals("Text", item(adapter, "Title", "  \n Text", null, null).description);
    }

    /** The thumb is used unless media links are wanted and given; with thumbnails off, none and the default icon. */
    @Test
    public void thumbnailChoices() {
        EntryListAdapter adapter = new EntryListAdapter(RuntimeEnvironment.getApplication(), null, null, true, "16:9");
        assertEquals("thumb", item(adapter, "T", null, "media", "thumb").thumbnailLink);
        // The test sets useMediaLink directly between items, and only items created afterwards see
        // it.
        adapter.useMediaLink = true;
        assertEquals("media", item(adapter, "T", null, "media", "thumb").thumbnailLink);
        // An empty media link counts as not given, so the thumb is still used.
        assertEquals("thumb", item(adapter, "T", null, "", "thumb").thumbnailLink);

        EntryItem off = item(new EntryListAdapter(RuntimeEnvironment.getApplication(), null, null, false, "16:9"),
                "T", null, "media", "thumb");
        assertNull(off.thumbnailLink);
        View view = android.view.LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.list_square_title_desc_date_01, null);
        // The item gets a context by hand before it is bound to a freshly inflated item layout.
        off.context = RuntimeEnvironment.getApplication();
        new DefaultItemBindingUtils().bind(off, new ViewHolder(view));
        // Without a thumbnail link the image view shows the default feed icon resource.
        assertEquals(R.drawable.ic_rss_feed_black_48dp,
                shadowOf(((ImageView) view.findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void paletteTargetAcceptsTheOriginalSizeAndHandsOnThePalette() {
        // One-element arrays act as holders because the lambdas can only capture effectively final
        // locals.
        final int[] size = new int[2];
        final Palette[] received = new Palette[1];
        PaletteTarget target = new PaletteTarget(palette -> received[0] = palette);
        target.getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        // Integer.MIN_VALUE in both dimensions is Glide's request for the image's original size.
        assertEquals(Integer.MIN_VALUE, size[0]);
        assertEquals(Integer.MIN_VALUE, size[1]);
        Palette palette = new Palette();
        target.onResourceReady(palette, null);
        // Checks that the very same instance was passed on, using == rather than equals.
        assertTrue(received[0] == palette);
    }
}
