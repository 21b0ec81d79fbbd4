/*
 * Returns the running device's Android SDK level from a static method.
 */
package com.instabug.library;

import android.os.Build;

public final class BuildFieldsProvider {

    private BuildFieldsProvider() {
    }

    public static int provideBuildVersion() {
        return Build.VERSION.SDK_INT;
    }
}
