/*
 * Fills in AndromoActivity and RSSActivityBase for one feed screen: the feed URL and title come
 * from string resources, the type is RSS, items open in RSSClassicContentActivity and media
 * support is off.
 */
package com.ixlerel.dev18147.app174436;

import android.content.Intent;
import android.view.Menu;

/**
 * The RSS feed screen: the feed from R.string.Rss_1625670740_e56a4d4874_feed_url, its items
 * opened in RSSClassicContentActivity.
 */
public class Rss_1625670740_e56a4d4874 extends RSSActivityBase {
    /**
     * Shared by every instance; it only reads R.string.app_theme.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    @Override
    protected String getFeedUrl() {
        return getString(R.string.Rss_1625670740_e56a4d4874_feed_url);
    }

    @Override
    protected String getFeedTitle() {
        return getString(R.string.Rss_1625670740_e56a4d4874_activity_title);
    }

    @Override
    protected String getFeedType() {
        return "RSS";
    }

    @Override
    protected int getOpenMode() {
        return OpenMode.OPEN_DETAIL;
    }

    @Override
    protected Class<?> getDetailClass() {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected Intent getUpIntent() {
        // A copy of the intent that started this screen, extras included, with CLEAR_TOP added.
        return new Intent(getIntent()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    protected boolean isMediaSupported() {
        return false;
    }

    @Override
    protected void onRefreshStarted() {
        startRefreshAnimation();
    }

    @Override
    protected void onRefreshStopped() {
        // the progress is hidden by stopRefreshAnimation itself
    }

    @Override
    public String[] getParentClassNamesArray() {
        // On Up, AndromoActivity tries these class names in order and opens the first that loads.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // The Up arrow shows only when R.string.app_theme is "material".
        return themeHelper.isTheme(this, "material");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rss_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void setContentView() {
        // Called from AndromoActivity.onCreate before the toolbar lookup, so rss_main decides
        // whether a toolbar is set.
        setContentView(R.layout.rss_main);
    }
}
