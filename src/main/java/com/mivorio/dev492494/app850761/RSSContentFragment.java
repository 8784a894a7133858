package com.mivorio.dev492494.app850761;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * One page of the detail screen: the entry's title, date and content, with links resolved
 * against baseUrl; with openLinkInApp the page at baseUrl is loaded instead of the content. The
 * refresh item reloads the web view.
 */
public class RSSContentFragment extends Fragment {
    private WebView webView;

    public static RSSContentFragment newInstance(String title, String baseUrl, String content, String date, boolean openLinkInApp) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("baseUrl", baseUrl);
        args.putString("content", content);
        args.putString("date", date);
        args.putBoolean("openLinkInApp", openLinkInApp);
        RSSContentFragment fragment = new RSSContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.rss_content_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(args.getString("title"), EntryListAdapter.imageGetter, null));
        ((TextView) view.findViewById(R.id.date)).setText(args.getString("date"));
        webView = (WebView) view.findViewById(R.id.webview);
        // Links followed in the page stay in this web view.
        webView.setWebViewClient(new WebViewClient());
        if (args.getBoolean("openLinkInApp")) {
            webView.loadUrl(args.getString("baseUrl"));
        } else {
            webView.loadDataWithBaseURL(args.getString("baseUrl"), args.getString("content"), "text/html", "utf-8", null);
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            webView.reload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
