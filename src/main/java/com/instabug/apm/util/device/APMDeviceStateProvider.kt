package com.instabug.apm.util.device

import android.app.Activity

internal class APMDeviceStateProvider {
    /**
     * The refresh rate (frames a second) of the display that shows [activity].
     */
    @Suppress("DEPRECATION")
    fun getRefreshRate(activity: Activity): Float = activity.windowManager.defaultDisplay.refreshRate
}
