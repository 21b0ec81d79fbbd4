package com.instabug.apm.uitrace.util

import android.app.Activity

/**
 * This method is an extension to class [Activity] to get a screen name as a [String]
 * @return a [String]
 */
internal fun Activity.getScreenName(): String {
    return this.javaClass.getScreenName()
}

/**
 * This method is an extension to any class that extends the class [Activity] to get a screen name as a [String]
 * @return a [String]
 */
internal fun <ActivityType : Activity> Class<ActivityType>.getScreenName(): String {
    // Uses the simple name, so same-named activities in different packages share one screen name.
    return this.simpleName
}
