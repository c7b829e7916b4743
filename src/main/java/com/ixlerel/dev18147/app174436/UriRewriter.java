package com.ixlerel.dev18147.app174436;

import android.net.Uri;

/**
 * Puts a link in the form the app that receives it expects.
 */
public final class UriRewriter {

    private UriRewriter() {
    }

    /**
     * The link for the app that takes it; every caller's key gets the same rewriting.
     */
    public static Uri rewrite(Uri uri, int key) {
        return normalize(uri);
    }

    /**
     * A lower-case scheme ("MAILTO:a@b" becomes "mailto:a@b"), and http for a link with none
     * ("www.example.com").
     */
    public static Uri normalize(Uri uri) {
        if (uri.getScheme() == null) {
            return Uri.parse("http://" + uri);
        }
        return uri.normalizeScheme();
    }
}
