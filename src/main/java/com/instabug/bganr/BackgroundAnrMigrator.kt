package com.instabug.bganr

import com.instabug.commons.OSExitInfoExtractor
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.library.WatchableSpansCacheDirectory

/**
 * Holds what migrating background ANRs works with: the crashes cache directory (one directory
 * per session), the OS exit records, the repro screenshots and the settings.
 */
internal class BackgroundAnrMigrator(
    val parentDir: SessionCacheDirectory,
    val extractor: OSExitInfoExtractor,
    val reproScreenshotsDir: WatchableSpansCacheDirectory,
    val provider: IBackgroundAnrConfigurationsProvider
) : IBackgroundAnrMigrator
