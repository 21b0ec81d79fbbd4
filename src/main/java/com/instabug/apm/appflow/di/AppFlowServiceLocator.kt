/*
 * Wires the app-flow feature. One cache handler is shared by every use case, the readiness check
 * and the model filler. The configuration provider reads the APM shared preferences. A manager
 * receives the use-case providers, the session observer, the app-state listener, the dispatcher,
 * the readiness handler and the executor. Session and app-state events reach the use cases only as
 * executor tasks, never directly inside the callback.
 */
package com.instabug.apm.appflow.di

import Lb.SessionEvent
import com.instabug.apm.appStateDispacher.AppStateEventDispatcher
import com.instabug.apm.appStateDispacher.AppStateEventListener
import com.instabug.apm.appflow.cache.AppFlowCacheHandler
import com.instabug.apm.appflow.configuration.AppFlowConfigurationHandler
import com.instabug.apm.appflow.configuration.AppFlowConfigurationProvider
import com.instabug.apm.appflow.configuration.AppFlowConfigurationProviderImpl
import com.instabug.apm.appflow.manager.AppFlowManagerImpl
import com.instabug.apm.appflow.mapping.AppFlowAndExecutionTracesSessionJsonFiller
import com.instabug.apm.appflow.mapping.AppFlowSessionModelFiller
import com.instabug.apm.appflow.model.AppFlowAttribute
import com.instabug.apm.appflow.usecases.AppFlowAppLaunchUseCase
import com.instabug.apm.appflow.usecases.AppFlowBackgroundUseCase
import com.instabug.apm.appflow.usecases.AppFlowDisableUseCase
import com.instabug.apm.appflow.usecases.AppFlowForegroundUseCase
import com.instabug.apm.appflow.usecases.AppFlowNewSessionUseCase
import com.instabug.apm.appflow.usecases.EndFlowUseCase
import com.instabug.apm.appflow.usecases.SetFlowAttributeUseCase
import com.instabug.apm.appflow.usecases.StartFlowUseCase
import com.instabug.apm.appflow.usecases.UseCase
import com.instabug.apm.configuration.APMPreferencePropertyFactoryImpl
import com.instabug.apm.configuration.ConfigurationHandler
import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.handler.session.APMSessionObserver
import com.instabug.apm.handler.session.SessionObserverHandler
import com.instabug.apm.model.TimeCaptureBoundModel
import com.instabug.apm.networking.mapping.sessions.SessionFeatureJsonFiller
import com.instabug.apm.networking.mapping.sessions.SessionModelFiller
import com.instabug.apm.v3_session_data_readiness.APMSessionLazyDataProvider
import com.instabug.apm.v3_session_data_readiness.APMSessionReadinessHandler
import com.instabug.library.util.LimitConstraintApplier
import com.instabug.library.util.threading.PoolProvider
import java.util.concurrent.ExecutorService

/**
 * Builds the app-flow parts once, on first use (after the SDK has its context).
 */
internal object AppFlowServiceLocator {

    /**
     * Each read asks PoolProvider for the executor named "apm-app-flows"; the observer, the
     * listener and the manager all reach it through this getter.
     */
    val executor: ExecutorService
        get() = PoolProvider.getNetworkingSingleThreadExecutorService("apm-app-flows")

    /**
     * A single shared instance, used by every part below that touches stored flows.
     */
    private val cacheHandler by lazy { AppFlowCacheHandler() }

    /**
     * requireNotNull makes the first read throw IllegalArgumentException if the APM shared
     * preferences are not yet available.
     */
    val configurationProvider: AppFlowConfigurationProvider by lazy {
        AppFlowConfigurationProviderImpl(
            ServiceLocator.getApmConfigurationProvider(),
            LimitConstraintApplier(),
            APMPreferencePropertyFactoryImpl(requireNotNull(ServiceLocator.getAPMSharedPreferences()))
        )
    }

    /**
     * Gets the same provider instance, so parsed settings show up in every use case that reads it.
     */
    val configurationHandler: ConfigurationHandler by lazy {
        AppFlowConfigurationHandler(configurationProvider)
    }

    /**
     * The start, end and attribute use cases take the same four parts: the shared cache, the APM
     * and flows providers, and the APM logger.
     */
    val startFlowUseCase: UseCase<TimeCaptureBoundModel<String>, Unit> by lazy {
        StartFlowUseCase(cacheHandler, ServiceLocator.getApmConfigurationProvider(), configurationProvider, ServiceLocator.getApmLogger())
    }

    val endFlowUseCase: UseCase<TimeCaptureBoundModel<String>, Unit> by lazy {
        EndFlowUseCase(cacheHandler, ServiceLocator.getApmConfigurationProvider(), configurationProvider, ServiceLocator.getApmLogger())
    }

    val addAttributeUseCase: UseCase<TimeCaptureBoundModel<AppFlowAttribute>, Unit> by lazy {
        SetFlowAttributeUseCase(cacheHandler, ServiceLocator.getApmConfigurationProvider(), configurationProvider, ServiceLocator.getApmLogger())
    }

    val disableUseCase: UseCase<Unit, Unit> by lazy { AppFlowDisableUseCase(cacheHandler) }

    val appFlowAppLaunchUseCase: UseCase<Unit, Unit> by lazy { AppFlowAppLaunchUseCase(cacheHandler) }

    val appFlowBackgroundUseCase: UseCase<Unit, Unit> by lazy { AppFlowBackgroundUseCase(cacheHandler) }

    val appFlowForegroundUseCase: UseCase<SessionEvent, Unit> by lazy {
        AppFlowForegroundUseCase(cacheHandler, configurationProvider)
    }

    val newSessionUseCase: UseCase<SessionEvent, Unit> by lazy { AppFlowNewSessionUseCase(cacheHandler) }

    /** Hands each new APM session to the new-session use case, on the flows' executor. */
    private val sessionObserver = APMSessionObserver { session ->
        executor.execute { AppFlowNewSessionUseCaseProvider()()(session) }
    }

    /** Background and foreground go to their use cases on the flows' executor. */
    private val appStateEventListener = object : AppStateEventListener {
        override fun onAppForeground() {
            // The session id and, through SessionEvent's default time capture, the foreground time
            // are taken here on the calling thread before the task is queued, so the idle check
            // measures from this moment.
            val event = SessionEvent(SessionObserverHandler.currentSession?.sessionId)
            executor.execute { AppFlowForegroundUseCaseProvider()()(event) }
        }

        override fun onAppBackground() {
            // The background use case captures its own time when the task runs, not when the event
            // arrived.
            executor.execute { AppFlowBackgroundUseCaseProvider()()(Unit) }
        }
    }

    /** A session is ready once none of its flows is still running. */
    private val readinessHandler = APMSessionReadinessHandler { sessionId ->
        !cacheHandler.hasRunningFlows(sessionId)
    }

    /**
     * A single dispatcher, which begins observing the process lifecycle only once a listener is
     * added to it.
     */
    private val appStateEventDispatcher by lazy { AppStateEventDispatcher() }

    /**
     * The listener, readiness handler and executor are passed as lambdas, so the manager gets them
     * when it invokes those lambdas, not when it is built.
     */
    val sessionReadinessManager: AppFlowManagerImpl by lazy {
        AppFlowManagerImpl(
            StartFlowUseCaseProvider(),
            EndFlowUseCaseProvider(),
            SetFlowAttributeUseCaseProvider(),
            DisableUseCaseProvider(),
            AppFlowAppLaunchUseCaseProvider(),
            configurationProvider,
            sessionObserver,
            { appStateEventListener },
            appStateEventDispatcher,
            { readinessHandler },
            APMSessionLazyDataProvider,
            { executor },
        )
    }

    /**
     * Fills a session's flows from the shared cache, capped by the provider's requestLimit.
     */
    val sessionModelFiller: SessionModelFiller by lazy {
        AppFlowSessionModelFiller(cacheHandler, configurationProvider)
    }

    /**
     * Holds no state, so one instance serves every session.
     */
    val appFlowAndExecutionTracesSessionJsonFiller: SessionFeatureJsonFiller by lazy {
        AppFlowAndExecutionTracesSessionJsonFiller()
    }
}
