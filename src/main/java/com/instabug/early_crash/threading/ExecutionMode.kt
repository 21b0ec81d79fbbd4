/*
 * Decides where early-crash cache operations run. immediate runs them on the caller's thread, and
 * orderedCaching queues them on a shared ordered executor. Each is built lazily on first use.
 */
package com.instabug.early_crash.threading

import com.instabug.library.util.threading.PoolProvider

interface ExecutionMode {

    /**
     * The generic overload hands back the operation's result. The Unit overload may return before
     * the operation runs.
     */
    operator fun <Out> invoke(operation: () -> Out): Out
    operator fun invoke(operation: () -> Unit)

    companion object {
        val immediate: ExecutionMode by lazy {
            object : ExecutionMode {
                override fun invoke(operation: () -> Unit) {
                    operation()
                }

                override fun <Out> invoke(operation: () -> Out): Out {
                    return operation()
                }
            }
        }

        val orderedCaching: ExecutionMode by lazy {
            OrderingQueueExecutionMode(
                executor = PoolProvider.getInstance().orderedExecutor,
                execQId = "early-crashes-cache-op-exec"
            )
        }
    }
}
