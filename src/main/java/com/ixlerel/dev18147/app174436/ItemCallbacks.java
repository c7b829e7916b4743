package com.ixlerel.dev18147.app174436;

import android.database.Cursor;

/**
 * What a list screen does with a row: the cursor stands at the row's position.
 */
public final class ItemCallbacks {

    private ItemCallbacks() {
    }

    public interface OnItemOpenListener {
        void onItemOpen(Cursor cursor, int position);
    }

    public interface OnItemShareListener {
        void onItemShare(Cursor cursor, int position);
    }
}
