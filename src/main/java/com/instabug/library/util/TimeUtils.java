/*
 * Returns wall-clock milliseconds since the epoch through one static method.
 */
package com.instabug.library.util;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
