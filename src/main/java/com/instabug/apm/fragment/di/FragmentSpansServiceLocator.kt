/*
 * Builds the fragment spans parts on first access and wires them together. The helper and its
 * lifecycle listener both reach the single handler through one provider. Both queue their work on
 * the same executor, which forwards every task to the ordered executor under one key.
 */
package com.instabug.apm.fragment.di

import com.instabug.apm.di.Provider
import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.fragment.FragmentSpansHelper
import com.instabug.apm.fragment.FragmentSpansHelperImpl
import com.instabug.apm.fragment.FragmentSpansLifecycleListener
import com.instabug.apm.handler.fragment.FragmentSpansHandler
import com.instabug.apm.handler.fragment.FragmentSpansHandlerImpl
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.util.threading.PoolProvider
import java.util.concurrent.Executor

internal object FragmentSpansServiceLocator {

    // Capturing steps must keep their order (start before stop), so they share one queue.
    private val executor = Executor { PoolProvider.getInstance().orderedExecutor.execute("apm_fragment_spans") { it.run() } }

    val fragmentSpansHandler: FragmentSpansHandler by lazy {
        FragmentSpansHandlerImpl(DatabaseManager.getInstance(), ServiceLocator.getApmLogger())
    }

    val fragmentSpansHelper: FragmentSpansHelper by lazy {
        // The lambda reads the lazy handler only when it is invoked, so the handler is created on
        // the provider's first call, not when the helper is built.
        val handlerProvider = Provider<FragmentSpansHandler> { fragmentSpansHandler }
        FragmentSpansHelperImpl(
            ServiceLocator.getApmConfigurationProvider(),
            FragmentSpansLifecycleListener(handlerProvider, executor),
            handlerProvider,
            executor,
            ServiceLocator.getApmLogger()
        )
    }
}
