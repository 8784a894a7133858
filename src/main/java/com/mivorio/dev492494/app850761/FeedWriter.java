package com.mivorio.dev492494.app850761;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.text.Html;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collects the entries of one load between begin() and end(), then writes them into the channel's
 * entries; the provider updates an entry whose channel and link already exist.
 */
public final class FeedWriter {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']*)[\"']",
            Pattern.CASE_INSENSITIVE);

    private final ContentResolver cr;
    private final long channelId;
    private final boolean includeMediaThumbnails;
    private final boolean pinterestFeed;
    private final ArrayList<ContentValues> entries = new ArrayList<>();

    /**
     * With includeMediaThumbnails false no thumb or media_link is stored; with pinterestFeed the
     * thumb is the description's first image.
     */
    public FeedWriter(ContentResolver cr, long channelId, boolean includeMediaThumbnails, boolean pinterestFeed) {
        this.cr = cr;
        this.channelId = channelId;
        this.includeMediaThumbnails = includeMediaThumbnails;
        this.pinterestFeed = pinterestFeed;
    }

    /**
     * Starts a load with no entries collected.
     */
    public void begin() {
        entries.clear();
    }

    public void setChannelTitle(String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        cr.update(RssProviderContract.Channels.CONTENT_URI, values, "_id = ?", new String[]{String.valueOf(channelId)});
    }

    /**
     * Any argument may be null. The summary is stored as plain text, taken from the description
     * when null; a null thumb falls back to the media link. The pubdate is stored in
     * DateFormatter's sortable form when it parses, else as given.
     */
    public void writeEntry(String title, String link, String description, String content, String summary,
                           String pubdate, String thumb, String mediaLink) {
        ContentValues values = new ContentValues();
        values.put("channel_id", channelId);
        values.put("title", title != null ? title : "");
        values.put("link", link);
        values.put("description", description);
        values.put("content", content);
        values.put("summary", plainText(summary != null ? summary : description));
        Date date = DateFormatter.parse(pubdate);
        values.put("pubdate", date != null ? DateFormatter.format(date) : pubdate);
        if (includeMediaThumbnails) {
            values.put("thumb", pinterestFeed ? firstImage(description) : (thumb != null ? thumb : mediaLink));
            values.put("media_link", mediaLink);
        }
        values.put("last_update", DateFormatter.now());
        entries.add(values);
    }

    /**
     * Writes the entries collected since begin().
     */
    public void end() {
        if (!entries.isEmpty()) {
            cr.bulkInsert(RssProviderContract.Entries.CONTENT_URI, entries.toArray(new ContentValues[entries.size()]));
            entries.clear();
        }
    }

    @SuppressWarnings("deprecation")
    private static String plainText(String html) {
        if (html == null) {
            return null;
        }
        // Images become U+FFFC object characters, which are dropped.
        return Html.fromHtml(html).toString().replace("\uFFFC", "").trim();
    }

    private static String firstImage(String html) {
        if (html == null) {
            return null;
        }
        Matcher m = IMG_SRC.matcher(html);
        return m.find() ? m.group(1) : null;
    }
}
