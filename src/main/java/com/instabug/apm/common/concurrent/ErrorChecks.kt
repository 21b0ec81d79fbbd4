package com.instabug.apm.common.concurrent

import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.util.reportAndLogError
import java.util.concurrent.ExecutionException

/**
 * Reports a failure of a task run on an executor: the task's own error rather than its
 * ExecutionException wrapper, keeping the interrupt flag of an interrupted waiter.
 */
fun checkAndReportError(throwable: Throwable) {
    val error = (throwable as? ExecutionException)?.cause ?: throwable
    if (error is InterruptedException) Thread.currentThread().interrupt()
    ServiceLocator.getApmLogger().reportAndLogError("APM task failed", error)
}
