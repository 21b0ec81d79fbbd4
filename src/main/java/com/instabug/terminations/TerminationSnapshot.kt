package com.instabug.terminations

import android.content.Context
import com.instabug.commons.session.CurrentSession
import com.instabug.library.util.AppUtils
import java.io.Serializable

/**
 * The app's state at [timestamp]: its session, whether it was in the foreground, when that
 * session was first seen in the foreground (null while never), and the incidents detected so far
 * ([detections], e.g. "Crash"; kept before Android R only).
 */
data class TerminationSnapshot(
    val timestamp: Long,
    val sessionId: String,
    val isInForeground: Boolean,
    val firstForegroundTime: Long?,
    val detections: List<String>,
) : Serializable {

    companion object {

        /**
         * The state now; the first foreground time carries over from [oldSnapshot] of the same
         * session.
         */
        fun capture(ctx: Context, oldSnapshot: Any?, detections: List<String>): TerminationSnapshot {
            val now = System.currentTimeMillis()
            val isInForeground = AppUtils.isAppForeground(ctx)
            val firstForegroundTime = (oldSnapshot as? TerminationSnapshot)
                ?.takeIf { it.sessionId == CurrentSession.id }
                ?.firstForegroundTime
                ?: now.takeIf { isInForeground }
            return TerminationSnapshot(now, CurrentSession.id, isInForeground, firstForegroundTime, detections)
        }
    }
}
