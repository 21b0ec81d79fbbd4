package com.instabug.anr.model

import java.util.UUID

/**
 * An ANR: the blocked main thread's stack trace ([mainThreadData]) at [time].
 * [anrState] is 1 once the report is ready to be sent.
 */
internal class Anr(
    val id: String,
    val mainThreadData: String,
    val time: Long,
    var anrState: Int,
) {

    class Factory {

        /** An ANR of [mainThread] now, its stack trace one "\t at frame" line per frame. */
        fun create(mainThread: Thread): Anr = Anr(
            id = UUID.randomUUID().toString(),
            mainThreadData = mainThread.stackTrace.joinToString("") { "\t at $it\n" },
            time = System.currentTimeMillis(),
            anrState = 0
        )
    }
}
