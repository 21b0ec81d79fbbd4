package com.instabug.library.util;

import android.app.Activity;
import android.graphics.Color;

public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * A dialog-style SDK screen draws over the host app, so its status bar is transparent.
     */
    public static void setStatusBarForDialog(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
