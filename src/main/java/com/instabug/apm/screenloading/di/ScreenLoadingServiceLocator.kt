/*
 * Builds the screen loading parts on first access and shares them: the availability checker, the
 * UI loading metric cache handler, the CP handler and the native handler factory. The CP handler
 * and the factory get one executor, which forwards each task to the ordered executor under a
 * single key. Each repo made here is new but writes through the one shared cache handler.
 */
package com.instabug.apm.screenloading.di

import android.os.Handler
import android.os.Looper
import com.instabug.apm.cache.handler.uitrace.UiLoadingMetricCacheHandler
import com.instabug.apm.cache.handler.uitrace.UiLoadingMetricCacheHandlerImpl
import com.instabug.apm.di.Provider
import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.screenloading.ScreenLoadingFeatureAvailabilityChecker
import com.instabug.apm.screenloading.handler.CPScreenLoadingHandlerImpl
import com.instabug.apm.screenloading.handler.NativeScreenLoadingHandlerFactory
import com.instabug.apm.screenloading.repo.NativeScreenLoadingRepo
import com.instabug.apm.screenloading.repo.NativeScreenLoadingRepoImpl
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.util.threading.PoolProvider
import java.util.concurrent.Executor

internal object ScreenLoadingServiceLocator {

    // Screen loading state is kept by single parts, so their tasks run one at a time.
    private val executor = Executor { PoolProvider.getInstance().orderedExecutor.execute("apm_screen_loading") { it.run() } }

    val screenLoadingFeatureAvailabilityChecker by lazy {
        ScreenLoadingFeatureAvailabilityChecker(ServiceLocator.getApmConfigurationProvider(), ServiceLocator.getApmLogger())
    }

    val uiLoadingMetricCacheHandler: UiLoadingMetricCacheHandler by lazy {
        UiLoadingMetricCacheHandlerImpl(DatabaseManager.getInstance(), ServiceLocator.getApmLogger())
    }

    val cpScreenLoadingHandler by lazy {
        CPScreenLoadingHandlerImpl(
            ServiceLocator.getApmConfigurationProvider(), uiLoadingMetricCacheHandler, executor, ServiceLocator.getApmLogger()
        )
    }

    val nativeScreenLoadingHandlerFactory by lazy {
        // The provider builds a new Handler on the main looper each time it is invoked.
        NativeScreenLoadingHandlerFactory(
            executor, Provider { Handler(Looper.getMainLooper()) },
            ServiceLocator.getApmConfigurationProvider(), ServiceLocator.getApmLogger()
        )
    }

    /**
     * A new repo per call keeps one screen's loading state apart from another's.
     */
    fun createNativeScreenLoadingRepo(): NativeScreenLoadingRepo = NativeScreenLoadingRepoImpl(uiLoadingMetricCacheHandler)
}
