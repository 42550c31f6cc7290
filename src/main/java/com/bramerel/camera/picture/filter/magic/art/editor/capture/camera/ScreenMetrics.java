/*
 * Screen pixel size lookups sharing one static DisplayMetrics: the first call's context fills the
 * cache, and later calls read those cached values whatever context they pass.
 */
package com.bramerel.camera.picture.filter.magic.art.editor.capture.camera;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenMetrics {
    private static DisplayMetrics displayMetrics = null;

    public static int getScreenWidth(Context context) {
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        return displayMetrics.heightPixels;
    }
}
