package Lb

import com.instabug.apm.model.EventTimeMetricCapture

/**
 * An APM session moment: the session in force (null before the first one) and when it happened.
 */
class SessionEvent(
    val sessionId: String?,
    val timeCapture: EventTimeMetricCapture = EventTimeMetricCapture(),
)
