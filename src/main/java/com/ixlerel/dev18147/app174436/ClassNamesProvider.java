/*
 * Supplies an array of class names, looked up with an Android Context.
 */
package com.ixlerel.dev18147.app174436;

import android.content.Context;

public interface ClassNamesProvider {

    String[] getClassNamesArray(Context context);
}
