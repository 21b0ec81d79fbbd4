package com.instabug.commons.snapshot

import com.instabug.commons.logging.getOrReportError
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Runs [capture] on [scheduler] right away and then [capturingPeriod] milliseconds after each run
 * ends. [shutdown] cancels it and interrupts a running capture.
 */
abstract class AbstractCaptor(private val scheduler: ScheduledExecutorService) : Captor {

    private var task: ScheduledFuture<*>? = null

    /**
     * Does nothing while already started.
     */
    @Synchronized
    override fun start() {
        if (task != null) return
        task = scheduler.scheduleWithFixedDelay(
            // A failing capture is reported, so the next ones still run.
            { runCatching { capture() }.getOrReportError(Unit, "Error while capturing (captor $id)") },
            0,
            capturingPeriod,
            TimeUnit.MILLISECONDS
        )
    }

    @Synchronized
    override fun shutdown() {
        task?.cancel(true)
        task = null
    }
}
