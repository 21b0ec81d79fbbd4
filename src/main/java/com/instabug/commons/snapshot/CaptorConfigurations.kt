package com.instabug.commons.snapshot

import android.content.Context
import java.io.File
import java.util.concurrent.ScheduledExecutorService

/**
 * What a captor needs; [ctx] and [savingDirectory] are asked for again on each access.
 */
class CaptorConfigurations(
    private val ctxGetter: () -> Context?,
    private val savingDirectoryGetter: () -> File?,
    val scheduler: ScheduledExecutorService
) {
    val ctx: Context?
        get() = ctxGetter()

    val savingDirectory: File?
        get() = savingDirectoryGetter()
}
