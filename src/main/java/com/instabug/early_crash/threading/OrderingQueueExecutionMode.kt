/*
 * Sends every operation to one named queue of an ordered executor; Unit operations return at once,
 * while result-returning ones block until done.
 */
package com.instabug.early_crash.threading

import com.instabug.library.util.threading.OrderedExecutorService

internal class OrderingQueueExecutionMode(
    private val executor: OrderedExecutorService,
    private val execQId: String,
) : ExecutionMode {

    override fun invoke(operation: () -> Unit) {
        executor.execute(execQId, operation)
    }

    override fun <Out> invoke(operation: () -> Out): Out {
        return executor.submit(execQId, operation).get()
    }
}
