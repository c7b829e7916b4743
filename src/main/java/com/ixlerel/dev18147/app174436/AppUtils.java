package com.ixlerel.dev18147.app174436;

import android.content.Context;
import java.util.Arrays;

/**
 * Lookups the screens share: a screen's theme, and its place and title in the home's list.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The app's theme from the manifest.
     */
    public static int getThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }

    /**
     * The index of this screen in the home's list, -1 when it is not listed.
     */
    public static int getFeedListIndex(Context context) {
        return Arrays.asList(context.getResources().getStringArray(R.array.home_classes))
                .indexOf(context.getClass().getName());
    }

    /**
     * The title of the home's list entry at index, "" for none.
     */
    public static String getFeedListTitle(Context context, int index) {
        String[] titles = context.getResources().getStringArray(R.array.home_titles);
        return index >= 0 && index < titles.length ? titles[index] : "";
    }
}
