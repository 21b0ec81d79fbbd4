/*
 * Builds the end parameters for an activity's UI trace and logs the start and end of auto UI
 * traces through the SDK debug logger.
 */
package com.instabug.apm.uitrace.util

import android.app.Activity
import com.instabug.apm.cache.model.UiTraceCacheModel
import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.uitrace.model.UiTraceEndParams
import com.instabug.apm.util.ClassModuleHelper
import com.instabug.apm.util.device.APMDeviceStateProvider

/**
 * The screen name is the activity's simple class name, and the module name is passed by position
 * as the second argument.
 */
internal fun Activity.getUiTraceEndParams(
    deviceStateProvider: APMDeviceStateProvider,
    elapsedTimeMicro: Long
) = UiTraceEndParams(
    activityName = getScreenName(),
    ClassModuleHelper.getModuleName(javaClass),
    maxRefreshRate = deviceStateProvider.getRefreshRate(this),
    endTimeMicro = elapsedTimeMicro
)

internal fun Logger.logAutomaticUiTraceSuccessfullyEnded(
    screenName: String,
    cacheModel: UiTraceCacheModel
) {
    // Duration is reported in whole seconds, and hang time, the small plus large drops, in
    // milliseconds.
    logSDKDebug(
        "Ended Auto UI Trace for screen with name \"$screenName\"." +
            "\nTotal duration: ${cacheModel.totalDurationInSeconds} seconds" +
            "\nTotal hang duration: ${cacheModel.totalHangDurationMillis} ms"
    )
}

internal fun Logger.logAutomaticUiTraceSuccessfullyStarted(screenName: String) {
    logSDKDebug(
        "Started Auto UI Trace for screen with name \"$screenName\"."
    )
}
