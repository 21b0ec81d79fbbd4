package com.instabug.apm.uitrace.activitycallbacks

import android.app.Activity
import com.instabug.apm.model.EventTimeMetricCapture

/**
 * Activity lifecycle steps that UI-trace parts act on, each with the time it happened.
 */
interface APMUiTraceActivityCallbacks {
    fun onActivityPaused(activity: Activity, timeMetric: EventTimeMetricCapture)
}
