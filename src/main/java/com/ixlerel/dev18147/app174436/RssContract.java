package com.ixlerel.dev18147.app174436;

import android.net.Uri;

/**
 * Where the feed store (RssProvider) keeps the feeds (channels) and their items.
 */
public final class RssContract {

    public static final String AUTHORITY = "com.ixlerel.dev18147.app174436.rss";

    private RssContract() {
    }

    /**
     * Columns: _id, title, link (unique), last_update. A single channel is CONTENT_URI/_id.
     */
    public static final class ChannelsTable {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/channels");
    }

    /**
     * Columns: _id, channel_id, title, summary, description, content, link, media_link, pubdate,
     * _data, thumb, last_update; one row per link and channel.
     */
    public static final class ItemsTable {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/items");
    }
}
