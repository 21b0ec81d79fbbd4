/*
 * Keeps one choreographer, built on first access with a main-looper Handler, the IO executor and
 * the APM logger, and one device state provider. Each createUiHangHandler call returns a new
 * handler attached to that shared choreographer.
 */
package com.instabug.apm.uitrace.di

import android.os.Handler
import android.os.Looper
import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.uitrace.uihangs.APMChoreographer
import com.instabug.apm.uitrace.uihangs.APMChoreographerImpl
import com.instabug.apm.uitrace.uihangs.FrameDropsCalculatorImpl
import com.instabug.apm.uitrace.uihangs.UiHangHandler
import com.instabug.apm.uitrace.uihangs.UiHangHandlerImpl
import com.instabug.apm.util.device.APMDeviceStateProvider

internal object UiTraceServiceLocator {

    val choreographer: APMChoreographer by lazy {
        APMChoreographerImpl(Handler(Looper.getMainLooper()), ServiceLocator.getIOExecutor(), ServiceLocator.getApmLogger())
    }

    val deviceStateProvider by lazy { APMDeviceStateProvider() }

    // One handler per UI trace, each with its own frame calculator.
    fun createUiHangHandler(): UiHangHandler =
        UiHangHandlerImpl(ServiceLocator.getApmConfigurationProvider(), choreographer, FrameDropsCalculatorImpl())
}
