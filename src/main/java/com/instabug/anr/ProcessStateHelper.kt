package com.instabug.anr

import android.content.Context
import com.instabug.library.util.AppUtils

/**
 * Answers the detector about the state of the app's process.
 */
internal class ProcessStateHelper {

    /**
     * The process is not responding when its main thread did not answer within the ANR time while
     * the app is in the foreground: only then does the user face a frozen app.
     */
    fun isNotResponding(ctx: Context?, mainThreadAnswered: Boolean): Boolean =
        !mainThreadAnswered && AppUtils.isAppForeground(ctx)
}
