package com.instabug.bug.invocation.invoker;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Locale;

/**
 * Tells screenshots apart from other media images by their folder and file name.
 */
public final class ScreenshotObserverHelper {

    private static final String SCREENSHOT = "screenshot";

    private ScreenshotObserverHelper() {
    }

    /**
     * True when the file at the path lies directly in a folder whose name holds "screenshot",
     * such as Pictures/Screenshots or DCIM/Screenshots.
     */
    public static boolean isScreenshotDir(@Nullable String path) {
        if (path == null) return false;
        File parent = new File(path).getParentFile();
        return parent != null && parent.getName().toLowerCase(Locale.ROOT).contains(SCREENSHOT);
    }

    /**
     * True when the file name starts with "screenshot", in any case.
     */
    public static boolean isScreenshotFile(@Nullable String fileName) {
        return fileName != null && fileName.toLowerCase(Locale.ROOT).startsWith(SCREENSHOT);
    }
}
