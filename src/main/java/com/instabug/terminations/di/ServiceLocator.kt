/*
 * Supplies the terminations module's collaborators from the SDK's shared locators. The application
 * context and the crash detector registry are looked up again on each access, while the cache
 * directory and the scheduler are each built once, on first use, and then reused.
 */
package com.instabug.terminations.di

import android.content.Context
import com.instabug.commons.IncidentDetectorsListenersRegistry
import com.instabug.commons.di.CommonsLocator
import com.instabug.crash.di.CrashesServiceLocator
import com.instabug.library.Instabug
import com.instabug.terminations.cache.TerminationsCacheDir
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * Hands out the terminations module's parts.
 */
internal object ServiceLocator {

    val appCtx: Context?
        get() = Instabug.getApplicationContext()

    /**
     * Built once, but its path is recomputed from the parent's current session directory on every
     * read.
     */
    val terminationsCacheDir: TerminationsCacheDir by lazy {
        TerminationsCacheDir(CommonsLocator.getCrashesCacheDir())
    }

    /** Runs the captors' periodic captures. */
    val coreScheduler: ScheduledExecutorService by lazy { Executors.newSingleThreadScheduledExecutor() }

    /** The registry that the crash detector notifies. */
    val detectorsListenersRegistry: IncidentDetectorsListenersRegistry
        get() = CrashesServiceLocator.getCrashDetectorListener()
}
