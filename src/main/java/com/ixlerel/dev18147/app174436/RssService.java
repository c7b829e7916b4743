/*
 * Runs each request on the IntentService worker thread. It broadcasts FEED_STARTING, opens the URL
 * and streams the response through store(), which inserts each finished item or entry into
 * RssProvider at once. Any exception ends the fetch early but still reaches the FEED_PROCESSED
 * broadcast, and items inserted before it stay stored.
 */
package com.ixlerel.dev18147.app174436;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * Fetches a feed (intent extras URL, CHANNEL_ID, MEDIA_SUPPORT) and stores its RSS items or Atom
 * entries under the channel. FEED_STARTING is broadcast before, FEED_PROCESSED after, also when
 * the fetch fails.
 */
public class RssService extends IntentService {

    private static final String ACTION = "com.ixlerel.dev18147.app174436.intent.action.";

    public RssService() {
        super("RssService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("URL");
        sendBroadcast(new Intent(ACTION + "FEED_STARTING").putExtra("URL", url));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // A missing CHANNEL_ID stores items under -1, and media links are kept only when
                // MEDIA_SUPPORT is set.
                store(in, intent.getLongExtra("CHANNEL_ID", -1), intent.getBooleanExtra("MEDIA_SUPPORT", false));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // the list keeps what is stored; FEED_PROCESSED below still ends the refresh
        }
        sendBroadcast(new Intent(ACTION + "FEED_PROCESSED").putExtra("URL", url).putExtra("STARTING", false));
    }

    private void store(InputStream in, long channelId, boolean mediaSupport) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        ContentValues item = null;
        String now = DateUtils.now();
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String name = parser.getName();
            // item is non-null only between an item or entry start tag and its end tag, so
            // channel-level tags such as the feed's own title are skipped.
            if (event == XmlPullParser.START_TAG && ("item".equals(name) || "entry".equals(name))) {
                item = new ContentValues();
                item.put("channel_id", channelId);
                item.put("last_update", now);
            } else if (event == XmlPullParser.END_TAG && ("item".equals(name) || "entry".equals(name))) {
                getContentResolver().insert(RssContract.ItemsTable.CONTENT_URI, item);
                item = null;
            } else if (event == XmlPullParser.START_TAG && item != null) {
                // Atom links carry href; an RSS link has none and falls through to the text branch
                // below.
                if ("link".equals(name) && parser.getAttributeValue(null, "href") != null) {
                    item.put("link", parser.getAttributeValue(null, "href"));
                } else if ("enclosure".equals(name) && mediaSupport) {
                    item.put("media_link", parser.getAttributeValue(null, "url"));
                } else if ("pubDate".equals(name) || "published".equals(name) || "updated".equals(name)) {
                    // nextText leaves the parser on the element's end tag, so the loop goes on
                    // past it.
                    String text = parser.nextText();
                    Date date = DateUtils.parse(text);
                    // A parsed date is rewritten in the store format so it sorts, while unparsed
                    // text is kept as it came. An entry with both published and updated keeps
                    // whichever tag comes last.
                    item.put("pubdate", date == null ? text : DateUtils.format(date));
                } else if ("title".equals(name) || "link".equals(name) || "description".equals(name)
                        || "summary".equals(name) || "content".equals(name)) {
                    // The tag name is the column name, and a repeated tag overwrites the earlier
                    // value.
                    item.put(name, parser.nextText());
                }
            }
        }
    }
}
