/*
 * Starts and stops capture of fragment lifecycle spans. Every public operation runs as a task on
 * the supplied executor, so callers return at once. Starting and new-session handling go ahead
 * only when the configuration enables both APM and fragment spans. Starting registers the shared
 * listener with FragmentEventDispatcher, and a new session is forwarded to the spans handler.
 * Stopping cleans the listener up and unregisters it. Disabling the feature does the same and also
 * clears the handler's cache. Each task catches any Throwable, reports it as a non-fatal and logs
 * it.
 */
package com.instabug.apm.fragment

import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.di.Provider
import com.instabug.apm.handler.fragment.FragmentSpansHandler
import com.instabug.apm.logger.internal.Logger
import com.instabug.library.diagnostics.IBGDiagnostics

import java.util.concurrent.Executor

internal class FragmentSpansHelperImpl(
    private val apmConfigurationProvider: APMConfigurationProvider,
    private val fragmentsLifecycleListener: FragmentLifecycleEventListener,
    private val fragmentSpansHandlerProvider: Provider<FragmentSpansHandler>,
    private val executor: Executor,
    private val logger: Logger
) : FragmentSpansHelper {

    override fun onFeatureDisabled() {
        // Stopping and cache clearing share one task, so the cache is cleared only after the
        // listener is removed. If stopping throws, the cache clear is skipped.
        executor.execute {
            try {
                stopSynchronous()

                // make sure that we clear the cache for Fragment spans handler
                fragmentSpansHandlerProvider()?.clearCache()
            } catch (e: Throwable) {
                val message = "Error occurred while handling fragments capturing feature feature disabled: ${e.message}"
                IBGDiagnostics.reportNonFatal(e, message)
                logger.logSDKProtected(message)
            }
        }
    }

    override fun onNewSessionStarted(sessionId: String) {
        executor.execute {
            try {
                // The check runs inside the task, so it reads the configuration as it is when the
                // task executes, not when the method was called.
                if (!canStartFragmentsCapturing())
                    return@execute
                // If the provider yields null, the session id is dropped without an error.
                fragmentSpansHandlerProvider()?.onNewSession(sessionId)
            } catch (e: Throwable) {
                val message = "Error occurred while handling fragment capturing on new session started: ${e.message}"
                IBGDiagnostics.reportNonFatal(e, message)
                logger.logSDKProtected(message)
            }
        }
    }
    override fun startFragmentsLifecycleCapturing() {
        executor.execute {
            try {
                if (!canStartFragmentsCapturing())
                    return@execute
                FragmentEventDispatcher.addListener(fragmentsLifecycleListener)
            } catch (e: Throwable) {
                val message = "Error occurred while starting fragments capturing feature: ${e.message}"
                IBGDiagnostics.reportNonFatal(e, message)
                logger.logSDKProtected(message)
            }
        }
    }

    override fun stopFragmentsLifecycleCapturing() {
        executor.execute {
            try {
                // Stopping has no configuration check, so it still runs after APM has been turned
                // off.
                stopSynchronous()
            } catch (e: Throwable) {
                val message = "Error occurred while stopping fragments capturing feature: ${e.message}"
                IBGDiagnostics.reportNonFatal(e, message)
                logger.logSDKProtected(message)
            }
        }
    }

    private fun stopSynchronous() {
        fragmentsLifecycleListener.cleanup()
        FragmentEventDispatcher.removeListener(fragmentsLifecycleListener)
    }

    /**
     * Both flags must be true. For example, with APM enabled but fragment spans off this returns
     * false, and starting or a new session becomes a no-op.
     */
    fun canStartFragmentsCapturing(): Boolean {
        return apmConfigurationProvider.isAPMEnabled() && apmConfigurationProvider.isFragmentSpansEnabled()
    }
}
