/*
 * Converts a UI trace's microsecond durations for logging, and both conversions truncate, so
 * 1999999 µs gives 1 second.
 */
package com.instabug.apm.uitrace.util

import com.instabug.apm.cache.model.UiTraceCacheModel
import java.util.concurrent.TimeUnit

internal val UiTraceCacheModel.totalDurationInSeconds: Long
    get() = TimeUnit.MICROSECONDS.toSeconds(duration)

internal val UiTraceCacheModel.totalHangDurationMillis: Long
    get() = TimeUnit.MICROSECONDS.toMillis(smallDropsDuration + largeDropsDuration)
