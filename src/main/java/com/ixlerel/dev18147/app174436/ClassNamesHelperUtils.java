package com.ixlerel.dev18147.app174436;

import android.net.Uri;

/**
 * What kind of link a URI is, and its text for messages.
 */
public final class ClassNamesHelperUtils {

    private ClassNamesHelperUtils() {
    }

    /**
     * A link to one of the app's own screens ("andromo://ClassName").
     */
    public static boolean isAppUri(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    /**
     * A link the WebView loads itself.
     */
    public static boolean isWebViewUri(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme)
                || "data".equalsIgnoreCase(scheme);
    }

    /**
     * The tel: link a dialer takes: "tel://555" becomes "tel:555".
     */
    public static Uri toDialUri(Uri uri) {
        String number = uri.getSchemeSpecificPart();
        if (number.startsWith("//")) {
            number = number.substring(2);
        }
        return Uri.fromParts("tel", number, null);
    }

    public static String getDisplayText(Uri uri) {
        return uri.toString();
    }

    /**
     * The link's text with its %-escapes decoded.
     */
    public static String decode(String text) {
        return Uri.decode(text);
    }
}
