/*
 * Builds and hands out the early-crash module's dependencies: the cache handler, the configuration
 * provider and handler, the uploaders and the uploader jobs. The cache handler, configuration
 * provider and configuration handler are lazy singletons, so every caller shares one instance of
 * each. The configuration handler writes into the same provider that other code reads. The
 * remaining public members are getters that build a fresh object on each access, though they still
 * share the singleton cache handler. The uploader jobs wrap the synchronous single-crash uploader
 * and run it on an executor obtained from the pool provider under the key CRASH.
 */
package com.instabug.early_crash.di

import android.app.Application
import android.content.Context
import com.instabug.commons.configurations.ConfigurationsHandler
import com.instabug.commons.di.CommonsLocator
import com.instabug.crash.di.CrashesServiceLocator
import com.instabug.crash.settings.CrashSettings
import com.instabug.early_crash.caching.EarlyCrashCacheHandler
import com.instabug.early_crash.caching.IEarlyCrashCacheHandler
import com.instabug.early_crash.caching.ReportsDirectory
import com.instabug.early_crash.configurations.EarlyCrashesConfigHandler
import com.instabug.early_crash.configurations.EarlyCrashesConfigPersistence
import com.instabug.early_crash.configurations.EarlyCrashesConfigProvider
import com.instabug.early_crash.configurations.IEarlyCrashesConfigProvider
import com.instabug.early_crash.model.EarlyCrash
import com.instabug.early_crash.model.EarlyCrashToJsonMapper
import com.instabug.early_crash.model.EarlyCrashToMetadataMapper
import com.instabug.early_crash.network.ASynchronousSingleEarlyCrashUploader
import com.instabug.early_crash.network.AppStartupEarlyCrashUploaderJob
import com.instabug.early_crash.network.EarlyCrashRequestFactory
import com.instabug.early_crash.network.IEarlyCrashUploaderJob
import com.instabug.early_crash.network.NormalEarlyCrashUploaderJob
import com.instabug.early_crash.network.SingleEarlyCrashUploader
import com.instabug.early_crash.network.SynchronousSingleEarlyCrashUploader
import com.instabug.library.Instabug
import com.instabug.library.factory.ParameterizedFactory
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import com.instabug.library.internal.storage.AttachmentManager
import com.instabug.library.map.Mapper
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.request.Request
import com.instabug.library.settings.SettingsManager
import com.instabug.library.util.threading.PoolProvider
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

/**
 * A Service locator Pattern that provides Early Crash submodule dependencies.
 *  - Early Crash Cache Handler with all available features to save Early Crashes.
 *  - Early Crashes configuration persistence and provider to cache received configurations and allow
 *  for them to be accessed at a later stage.
 *  - Early Crashes uploaders and uploader jobs.
 * */
object EarlyCrashesServiceLocator {

    /**
     * Reports are stored under a directory resolved from the application context and the
     * attachment internal directory. Both are passed as function references, so the factory looks
     * them up when it calls them rather than capturing values now.
     */
    val cacheHandler: IEarlyCrashCacheHandler by lazy {
        EarlyCrashCacheHandler(
            ReportsDirectory.Factory(
                Instabug::getApplicationContext,
                AttachmentManager::getAttachmentInternalDirectory
            )
        )
    }

    /**
     * Instabug.getApplicationContext() is read only once, on first access. If it is null then, the
     * persistence keeps no preferences for the rest of the process, so this should not be touched
     * before the context is available.
     */
    val configurationsProvider: IEarlyCrashesConfigProvider by lazy {
        EarlyCrashesConfigProvider(
            EarlyCrashesConfigPersistence(Instabug.getApplicationContext()),
            CrashesServiceLocator.getCrashConfigurationProvider()
        )
    }

    /**
     * Shares the provider singleton, so flags written by configuration updates are the ones read
     * through configurationsProvider.
     */
    val configurationsHandler: ConfigurationsHandler by lazy {
        EarlyCrashesConfigHandler(configurationsProvider)
    }

    private val networkExecutorService: ExecutorService
        get() = PoolProvider.getNetworkingSingleThreadExecutorService("CRASH")

    private val requestFactory: ParameterizedFactory<Request, JSONObject>
        get() = EarlyCrashRequestFactory(
            SettingsManager.getInstance()
        )

    /**
     * Private: callers get either the Future-returning wrapper below or one of the jobs, and each
     * of these builds its own synchronous uploader instance.
     */
    private val singleCrashUploader: SingleEarlyCrashUploader<Runnable>
        get() = SynchronousSingleEarlyCrashUploader(
            cacheHandler, requestFactory, NetworkManager(), CrashSettings.getInstance()
        )

    /**
     * Wraps a new synchronous uploader so the upload runs on the network executor and the caller
     * receives a Future of the resulting Runnable.
     */
    val asynchronousSingleCrashUploader: SingleEarlyCrashUploader<Future<Runnable>>
        get() = ASynchronousSingleEarlyCrashUploader(
            singleCrashUploader, networkExecutorService
        )

    val earlyCrashToJsonMapper: Mapper<EarlyCrash, JSONObject>
        get() = EarlyCrashToJsonMapper()

    /**
     * Provides Cached Crash's Metadata Uploader Job
     * */
    val normalEarlyCrashUploaderJob: IEarlyCrashUploaderJob
        get() = NormalEarlyCrashUploaderJob(
            cacheHandler,
            singleCrashUploader,
            networkExecutorService,
            EarlyCrashToMetadataMapper(),
            CommonsLocator.getCrashMetadataCallback()
        )

    /**
     * Provides Cached Crash's Uploader Job used on app startup.
     * */
    val startupEarlyCrashUploaderJob: IEarlyCrashUploaderJob
        get() = AppStartupEarlyCrashUploaderJob(
            cacheHandler,
            singleCrashUploader,
            networkExecutorService,
            3L
        )

    /**
     * Sets the early Application context from the given context's application context.
     * @param context Application context.
     * */
    fun setEarlyContext(context: Context) {
        // The applicationContext of the given context is checked, not the context itself, so an
        // Activity passed here still yields its Application.
        val isContextApplication = context.applicationContext is Application
        if (isContextApplication) {
            InstabugApplicationProvider.init(context.applicationContext as Application)
        }
    }
}
