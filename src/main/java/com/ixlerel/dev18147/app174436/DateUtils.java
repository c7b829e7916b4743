package com.ixlerel.dev18147.app174436;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the feed store keeps them ("2026-12-16 20:05:00", which sorts as text) and as feeds
 * write them (RSS's RFC 822, Atom's ISO 8601).
 */
public final class DateUtils {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final String[] FEED_FORMATS = { FORMAT, "EEE, d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm Z",
            "d MMM yyyy HH:mm:ss Z", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" };

    private DateUtils() {
    }

    public static String now() {
        return format(new Date());
    }

    public static String format(Date date) {
        return new SimpleDateFormat(FORMAT, Locale.US).format(date);
    }

    /**
     * The date in any of the formats above, null when it is in none.
     */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : FEED_FORMATS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }

    /**
     * How long before now the date is, as "5 minutes ago".
     */
    public static String getRelativeTime(Date date, Date now) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
