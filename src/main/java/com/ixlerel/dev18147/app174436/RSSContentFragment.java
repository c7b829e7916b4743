/*
 * Shows one feed item from its arguments: title, date text and HTML content in the scroll view.
 * When openLinkInApp is set and the link is non-empty, it hides that view, loads the link in the
 * WebView instead and joins the options menu so R.id.refresh reloads the page.
 */
package com.ixlerel.dev18147.app174436;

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
 * One item of the detail pager: its title, relative date and HTML content, or, to open its link
 * in the app, the link's page, which the refresh menu item reloads.
 */
public class RSSContentFragment extends Fragment {

    private WebView webView;

    public static RSSContentFragment newInstance(String title, String link, String content, String pubdate,
            boolean openLinkInApp) {
        // The values go in the arguments Bundle, which the framework keeps when it re-creates the
        // fragment.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("link", link);
        args.putString("content", content);
        args.putString("pubdate", pubdate);
        args.putBoolean("openLinkInApp", openLinkInApp);
        RSSContentFragment fragment = new RSSContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.rss_content_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.date)).setText(args.getString("pubdate"));
        ((TextView) view.findViewById(R.id.text)).setText(Html.fromHtml(args.getString("content")));
        String link = args.getString("link");
        // A null or empty link keeps the text view even in in-app mode.
        if (args.getBoolean("openLinkInApp") && link != null && !link.equals("")) {
            view.findViewById(R.id.scroll).setVisibility(View.GONE);
            webView = (WebView) view.findViewById(R.id.webView1);
            webView.setVisibility(View.VISIBLE);
            // A plain WebViewClient keeps pages the user follows inside this WebView.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(link);
            // Only in this mode does the fragment take part in the menu, so its
            // onOptionsItemSelected is reached only once webView is set.
            setHasOptionsMenu(true);
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh && webView != null) {
            webView.reload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
