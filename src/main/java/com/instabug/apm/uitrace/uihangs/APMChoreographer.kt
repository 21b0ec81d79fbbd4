package com.instabug.apm.uitrace.uihangs

import android.view.Choreographer.FrameCallback

/**
 * Hands every main-thread frame to its callbacks while it has any.
 */
internal interface APMChoreographer {
    fun addCallback(callback: FrameCallback)
    fun removeCallback(callback: FrameCallback)
}
