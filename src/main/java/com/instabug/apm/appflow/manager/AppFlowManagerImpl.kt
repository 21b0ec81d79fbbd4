/*
 * Coordinates the app-flow feature by running its lifecycle and public calls as tasks on the
 * executor from executorProvider. The start and state-change paths register a session observer, an
 * app-state listener and a readiness handler. The disable path removes them and then runs the
 * disabled use case. Flow start, end, attribute and app-launch calls each fetch a use case from
 * its provider inside the task and do nothing when the provider yields null. The two mutable
 * fields remember what was registered, so it can be removed on stop. They are read and written
 * only from executor tasks.
 */
package com.instabug.apm.appflow.manager

import com.instabug.apm.appStateDispacher.AppStateEventDispatcher
import com.instabug.apm.appStateDispacher.AppStateEventListener
import com.instabug.apm.appflow.configuration.AppFlowConfigurationProvider
import com.instabug.apm.appflow.model.AppFlowAttribute
import com.instabug.apm.appflow.usecases.UseCase
import com.instabug.apm.common.concurrent.checkAndReportError
import com.instabug.apm.di.Provider
import com.instabug.apm.handler.session.APMSessionObserver
import com.instabug.apm.handler.session.SessionObserverHandler
import com.instabug.apm.model.TimeCaptureBoundModel
import com.instabug.apm.v3_session_data_readiness.APMSessionLazyDataProvider
import com.instabug.apm.v3_session_data_readiness.APMSessionReadinessHandler
import com.instabug.apm.v3_session_data_readiness.APMSessionReadinessManager
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

/**
 * Serves both as the app-flow manager and as the readiness manager. Every collaborator that may be
 * absent comes from a provider, so use cases, the listener and the handler are created on demand
 * and can be null.
 */
class AppFlowManagerImpl(
    private val startAppFlowUseCaseProvider: Provider<UseCase<TimeCaptureBoundModel<String>, Unit>?>,
    private val endAppFlowUseCaseProvider: Provider<UseCase<TimeCaptureBoundModel<String>, Unit>?>,
    private val setFlowAttributeUseCaseProvider: Provider<UseCase<TimeCaptureBoundModel<AppFlowAttribute>, Unit>?>,
    private val appFlowDisabledUseCaseProvider: Provider<UseCase<Unit, Unit>?>,
    private val appFlowAppLaunchUseCaseProvider: Provider<UseCase<Unit, Unit>?>,
    private val appFlowConfigurationProvider: AppFlowConfigurationProvider,
    private val sessionObserver: APMSessionObserver,
    private val appFlowAppStateEventListenerProvider: Provider<AppStateEventListener?>,
    private val appStateEventDispatcher: AppStateEventDispatcher,
    private val appFlowApmSessionReadinessHandlerProvider: Provider<APMSessionReadinessHandler?>,
    private val apmSessionLazyDataProvider: APMSessionLazyDataProvider,
    private val executorProvider: Provider<ExecutorService>,
) : AppFlowManager, APMSessionReadinessManager {

    /**
     * Asks the provider on every call, so each task runs on whatever executor the provider returns
     * at that moment.
     */
    private fun getExecutor() = executorProvider.invoke()

    private fun disableAppFlowFeature() {
        // All registrations are removed and their fields cleared before the disabled use case is
        // invoked.
        stopSynchronous()
        val appFlowDisabledUseCase: UseCase<Unit, Unit>? = appFlowDisabledUseCaseProvider.invoke()
        appFlowDisabledUseCase?.invoke(Unit)
    }

    private var appFlowApmSessionReadinessHandler: APMSessionReadinessHandler? = null

    private fun registerAppFlowAPMSessionReadinessHandlerSynchronous() {
        // The null check keeps the handler from being registered twice. If the provider returns
        // null, the field stays null and the next call asks the provider again.
        if (appFlowApmSessionReadinessHandler == null) {
            appFlowApmSessionReadinessHandler =
                appFlowApmSessionReadinessHandlerProvider.invoke()?.also {
                    apmSessionLazyDataProvider.registerHandler(it)
                }
        }
    }

    /**
     * These methods that cannot be guaranteed to be called on the executor and must be called from other Synchronous methods that are run on the executor
     */
    private fun startSynchronous() {
        // Runs on every start, outside the listener null check below.
        SessionObserverHandler.register(sessionObserver)
        // This check also gates the readiness-handler call, so once a listener is held, a later
        // start registers neither again. If the provider returned null, the next start retries
        // both.
        if (appFlowAppStateEventListener == null) {
            appFlowAppStateEventListener = appFlowAppStateEventListenerProvider.invoke().also {
                appFlowAppStateEventListener = it
                if (appFlowAppStateEventListener != null) {
                    appStateEventDispatcher += appFlowAppStateEventListener!!
                }
            }
            registerAppFlowAPMSessionReadinessHandlerSynchronous()
        }
    }

    private var appFlowAppStateEventListener: AppStateEventListener? = null

    private fun stopSynchronous() {
        SessionObserverHandler.unregister(sessionObserver)
        appFlowAppStateEventListener?.let {
            appStateEventDispatcher -= it
        }
        // Clearing the field lets a later startSynchronous obtain and register a fresh listener
        // from its provider.
        appFlowAppStateEventListener = null
        unregisterAppFlowAPMSessionReadinessHandlerSynchronous()
    }


    /**
     * Unlike the other entry points, this call blocks the caller through get() until the task has
     * run. Any failure in submitting, running or waiting is passed to checkAndReportError instead
     * of being thrown.
     */
    override fun registerReadinessHandler() {
        val executor = getExecutor()
        runCatching {
            executor.submit(Callable {
                if (appFlowConfigurationProvider.enabled) {
                    registerAppFlowAPMSessionReadinessHandlerSynchronous()
                }
            }).get()
        }.onFailure { checkAndReportError(it) }
    }

    private fun unregisterAppFlowAPMSessionReadinessHandlerSynchronous() {
        appFlowApmSessionReadinessHandler?.let {
            apmSessionLazyDataProvider.unregisterHandler(it)
        }
        appFlowApmSessionReadinessHandler = null
    }

    /**
     * The enabled flag is read when the task runs, not when this method is called. A true value
     * starts the feature, and a false one fully disables it.
     */
    override fun onStateChanged() = getExecutor().execute {
        if (appFlowConfigurationProvider.enabled) {
            startSynchronous()
        } else {
            disableAppFlowFeature()
        }
    }

    /**
     * When the feature is disabled this does nothing, and it does not run the disabled use case
     * the way onStateChanged does.
     */
    override fun start() = getExecutor().execute {
        if (appFlowConfigurationProvider.enabled) {
            startSynchronous()
        }
    }


    override fun onNewAppLaunch() {
        getExecutor().execute {
            val appFlowAppLaunchUseCase: UseCase<Unit, Unit>? =
                appFlowAppLaunchUseCaseProvider.invoke()
            appFlowAppLaunchUseCase?.invoke(Unit)
        }
    }

    /**
     * A new use case is fetched for each call. When the provider returns null, the flow start is
     * skipped without logging.
     */
    override fun startFlow(name: TimeCaptureBoundModel<String>) {
        getExecutor().execute {
            val appFlowStartUseCase: UseCase<TimeCaptureBoundModel<String>, Unit>? =
                startAppFlowUseCaseProvider.invoke()
            appFlowStartUseCase?.invoke(name)
        }
    }

    override fun endFlow(name: TimeCaptureBoundModel<String>) {
        getExecutor().execute {
            val appFlowEndUseCase: UseCase<TimeCaptureBoundModel<String>, Unit>? =
                endAppFlowUseCaseProvider.invoke()
            appFlowEndUseCase?.invoke(name)
        }
    }

    override fun setAttribute(attribute: TimeCaptureBoundModel<AppFlowAttribute>) {
        getExecutor().execute {
            val setFlowAttributeUseCase: UseCase<TimeCaptureBoundModel<AppFlowAttribute>, Unit>? =
                setFlowAttributeUseCaseProvider.invoke()
            setFlowAttributeUseCase?.invoke(attribute)
        }
    }
}
