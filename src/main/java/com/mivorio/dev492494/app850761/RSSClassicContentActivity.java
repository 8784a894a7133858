/*
 * Classic-style detail screen that lays out rss_details_main and pages through the channel's
 * entries in a WebViewPager. It builds one RSSContentFragment per entry from the title, the link,
 * the best available content and a relative publication date.
 */
package com.mivorio.dev492494.app850761;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.Date;

public class RSSClassicContentActivity extends RSSContentActivity {
    @Override
    protected final CursorPagerAdapter createPagerAdapter() {
        return new ClassicPagerAdapter(this, getSupportFragmentManager());
    }

    @Override
    protected final ViewPager createViewPager() {
        return (WebViewPager) findViewById(R.id.pager);
    }

    @Override
    protected final int getMenuResId() {
        // The refresh menu is offered only when links open in the app and the current page's entry
        // has a non-empty link; before the cursor or pager exists the link stays empty, so the
        // no-refresh menu is used.
        String link = "";
        Cursor cursor = pagerAdapter.getCursor();
        if ((cursor != null) && (pager != null)) {
            // Moves the adapter's shared cursor to the page currently shown.
            cursor.moveToPosition(pager.getCurrentItem());
            link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        }

        int menuResId;
        if (this.openLinkInApp && (link != null) && !link.equals("")) {
            menuResId = R.menu.rss_content_options_menu;
        } else {
            menuResId = R.menu.rss_content_options_menu_no_refresh;
        }
        return menuResId;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "RSS Content";
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    @Override
    @SuppressWarnings({"deprecation", "unchecked"})
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    @SuppressWarnings({"deprecation", "unchecked"})
    protected boolean isParentReachable() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_details_main);
    }

    final public class ClassicPagerAdapter extends CursorPagerAdapter {
        public ClassicPagerAdapter(Context context, FragmentManager fm) {
            super(context, fm);
        }

        @Override
        public final Fragment createFragment(Cursor cursor) {
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            String baseUrl = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            String content = getBestContent(cursor);
            String date = "";
            // The date is relative to the moment the fragment is built; a null, empty or
            // unparseable pubdate leaves it empty.
            String pubdate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
            if ((pubdate != null) && !pubdate.equals("")) {
                Date now = new Date();
                Date pubDate = DateFormatter.parse(pubdate);
                if (pubDate != null) {
                    date = DateFormatter.formatRelative(pubDate, now);
                }
            }
            // openLinkInApp comes from the extras read in RSSContentActivity.onCreate.
            return RSSContentFragment.newInstance(title, baseUrl, content, date, openLinkInApp);
        }
    }
}
