/*
 * Each getter returns a singleton built on its first call. Later calls return that same object.
 * The crash metadata callback is the exception: it is built as soon as the object is initialized.
 */
package com.instabug.commons.di

import com.instabug.commons.caching.CrashesCacheDirectory
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.commons.logging.logVerbose
import com.instabug.commons.metadata.CrashMetadataCallback
import com.instabug.commons.session.CurrentSession
import com.instabug.commons.session.SessionLinker
import com.instabug.commons.snapshot.CaptorsRegistry
import com.instabug.commons.threading.ThreadingLimitsProvider
import com.instabug.library.Instabug
import com.instabug.library.visualusersteps.ReproCapturingProxy

/**
 * Hands out the parts shared by the crash-related modules, one instance of each.
 */
object CommonsLocator {

    /**
     * Uses lazy with its default synchronized mode, so concurrent first calls still build only one
     * instance.
     */
    private val reproProxyInstance by lazy { ReproCapturingProxy() }

    /**
     * Both getters are passed as functions, so the context and session id are read on every path
     * access rather than fixed at creation. A missing context yields null directories.
     */
    private val crashesCacheDirInstance by lazy {
        CrashesCacheDirectory(Instabug::getApplicationContext) { CurrentSession.id }
    }

    /**
     * The linker is given a function for the current session id, not a fixed id, so the session id
     * is never captured when the linker is built.
     */
    private val sessionLinkerInstance by lazy { SessionLinker { CurrentSession.id } }

    private val captorsRegistryInstance by lazy { CaptorsRegistry() }

    private val threadingLimitsProviderInstance by lazy { ThreadingLimitsProvider() }

    /**
     * The app registers no callback of its own here, so reported crashes' metadata is logged.
     */
    private val crashMetadataCallback = CrashMetadataCallback { "Crash reported: $it".logVerbose() }

    @JvmStatic
    fun getReproProxy(): ReproCapturingProxy = reproProxyInstance

    @JvmStatic
    fun getCrashesCacheDir(): SessionCacheDirectory = crashesCacheDirInstance

    @JvmStatic
    fun getSessionLinker(): SessionLinker = sessionLinkerInstance

    @JvmStatic
    fun getCaptorsRegistry(): CaptorsRegistry = captorsRegistryInstance

    @JvmStatic
    fun getThreadingLimitsProvider(): ThreadingLimitsProvider = threadingLimitsProviderInstance

    @JvmStatic
    fun getCrashMetadataCallback(): CrashMetadataCallback = crashMetadataCallback
}
