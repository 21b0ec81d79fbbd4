package com.instabug.apm.util

import android.app.ActivityManager
import android.content.Context

/**
 * This method allows the [Context] caller to check whether the app process that owns such instance
 * was started from the background or not
 * @return a [Boolean] true if it was started from the background and false if not
 */
fun Context.didAppStartInBackground(): Boolean {
    val packageName = packageName
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    // An empty or unavailable process list becomes null, which makes the result true.
    val processes = activityManager?.runningAppProcesses?.ifEmpty { null }
    val foregroundInfo = processes?.find {
        it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                it.processName == packageName
    }
    // Returns true whenever no foreground entry matches the package name, including when
    // ActivityManager is unavailable.
    return foregroundInfo == null
}
