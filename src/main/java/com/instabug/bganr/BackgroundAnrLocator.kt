/*
 * Supplies the dependencies used for background ANR handling. Plain getters either fetch from
 * other locators or build a new object on each access, so migrator and exitInfoExtractor return a
 * fresh instance every time. The configurations provider, configurations handler and cache
 * directory are built once on first use and then shared.
 */
package com.instabug.bganr

import android.content.Context
import com.instabug.anr.configuration.AnrConfigurationProvider
import com.instabug.anr.di.AnrServiceLocator
import com.instabug.anr.network.InstabugAnrUploaderJob
import com.instabug.commons.DefaultOSExitInfoExtractor
import com.instabug.commons.OSExitInfoExtractor
import com.instabug.commons.caching.FileCacheDirectory
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.commons.configurations.ConfigurationsHandler
import com.instabug.commons.di.CommonsLocator
import com.instabug.commons.session.SessionLinker
import com.instabug.commons.snapshot.CaptorsRegistry
import com.instabug.crash.configurations.CrashConfigurationProvider
import com.instabug.crash.di.CrashesServiceLocator
import com.instabug.library.Instabug
import com.instabug.library.InstabugNetworkJob
import com.instabug.library.WatchableSpansCacheDirectory
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.logscollection.DataWatcher

internal object BackgroundAnrLocator {

    val appCtx: Context?
        get() = Instabug.getApplicationContext()

    val crashConfigurationsProvider: CrashConfigurationProvider
        get() = CrashesServiceLocator.getCrashConfigurationProvider()

    val anrConfigurationsProvider: AnrConfigurationProvider
        get() = AnrServiceLocator.getAnrConfigurationProvider()

    /**
     * Built once from the crash and ANR providers read at first access; the handler and every
     * migrator receive this same instance, so they work on one provider.
     */
    val configurationsProvider: IBackgroundAnrConfigurationsProvider by lazy {
        BackgroundAnrConfigurationsProvider(
            crashesConfigurationsProvider = crashConfigurationsProvider,
            anrConfigurationsProvider = anrConfigurationsProvider
        )
    }

    val configurationsHandler: ConfigurationsHandler by lazy { BackgroundAnrConfigurationsHandler(configurationsProvider) }

    val crashesCacheDir: SessionCacheDirectory
        get() = CommonsLocator.getCrashesCacheDir()

    /**
     * Wraps the crashes session cache directory, so its folder follows whichever session that
     * directory reports as current at each read.
     */
    val backgroundAnrCacheDir: FileCacheDirectory by lazy { BackgroundAnrCacheDir(crashesCacheDir) }

    val reproScreenshotsCacheDir: WatchableSpansCacheDirectory
        get() = CoreServiceLocator.getReproScreenshotsCacheDir()

    val exitInfoExtractor: OSExitInfoExtractor
        get() = DefaultOSExitInfoExtractor()

    /**
     * Built anew on each access from the crashes cache, a new exit info extractor, the repro
     * screenshots directory and the shared configurations provider.
     */
    val migrator: IBackgroundAnrMigrator
        get() = BackgroundAnrMigrator(
            parentDir = crashesCacheDir,
            extractor = exitInfoExtractor,
            reproScreenshotsDir = reproScreenshotsCacheDir,
            provider = configurationsProvider
        )

    val sessionLinker: SessionLinker
        get() = CommonsLocator.getSessionLinker()

    val syncJob: InstabugNetworkJob
        get() = InstabugAnrUploaderJob.getInstance()

    val hubDataWatcher: DataWatcher
        get() = CoreServiceLocator.getHubDataWatcher()

    val captorsRegistry: CaptorsRegistry
        get() = CommonsLocator.getCaptorsRegistry()

}
