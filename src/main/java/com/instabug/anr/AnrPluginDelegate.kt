/*
 * Ties ANR detection and upload to the SDK lifecycle: core events, plugin callbacks and
 * configuration changes all end in a decision on whether the single detector thread should run.
 * The detector thread reports back through onAnrDetected, which stores each ANR in the reports
 * database. The uploader job sends stored reports when the network becomes active or the plugin
 * wakes. Configuration comes from the lazily located handler and provider, and the repro proxy is
 * re-evaluated after configuration changes. When the provider reports V2 mode, sleep, start, stop
 * and wake return early, and a feature change stops any running thread.
 */
package com.instabug.anr

import android.content.Context
import com.instabug.anr.cache.AnrReportsDbHelper
import com.instabug.anr.configuration.AnrConfigurationProvider
import com.instabug.anr.di.AnrServiceLocator
import com.instabug.anr.model.Anr
import com.instabug.anr.network.InstabugAnrUploaderJob
import com.instabug.commons.PluginDelegate
import com.instabug.commons.configurations.ConfigurationsHandler
import com.instabug.commons.di.CommonsLocator
import com.instabug.crash.utils.CrashCleanupUtils
import com.instabug.library.Instabug
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import com.instabug.library.settings.SettingsManager
import com.instabug.library.util.AppUtils
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.threading.PoolProvider
import com.instabug.library.visualusersteps.ReproCapturingProxy

internal class AnrPluginDelegate :
    PluginDelegate,
    AnrListener {
    private lateinit var context: Context
    private val anrConfigurationHandler: ConfigurationsHandler by lazy {
        AnrServiceLocator.getAnrConfigurationHandler()
    }
    private val anrConfigurationProvider: AnrConfigurationProvider by lazy {
        AnrServiceLocator.getAnrConfigurationProvider()
    }
    private val reproProxy: ReproCapturingProxy by lazy {
        CommonsLocator.getReproProxy()
    }
    /**
     * Null means no detection is running. canStartAnrDetection relies on this to keep at most one
     * thread, so every stop path interrupts the thread and then clears the field.
     */
    private var anrDetectorThread: InstabugAnrDetectorThread? = null

    override fun handleSDKCoreEvent(sdkCoreEvent: IBGSdkCoreEvent) {
        when (sdkCoreEvent) {
            // Uploading runs as an IO task because it cleans files and queries the database.
            IBGSdkCoreEvent.NetworkActivated ->
                PoolProvider.postIOTask { startAnrsUploaderService() }

            is IBGSdkCoreEvent.FeaturesFetched ->
                handleFeaturesFetched(sdkCoreEvent.response)

            is IBGSdkCoreEvent.Features ->
                handleAnrStateChanged()

            is IBGSdkCoreEvent.ReproState ->
                handleReproStateConfigurations(sdkCoreEvent.modesMap)

            else -> Unit
        }
    }

    /**
     * Evaluates the repro proxy against the current provider before the handler migrates the
     * stored configuration.
     */
    override fun init(context: Context) {
        this.context = context
        reproProxy.evaluate(anrConfigurationProvider)
        anrConfigurationHandler.migrateCurrentConfiguration()
    }

    override fun onAnrDetected(anr: Anr) {
        // Sets the state to 1 so the record is saved with that state.
        anr.anrState = 1
        AnrReportsDbHelper.insert(anr)
    }

    override fun sleep() {
        if (anrV2Enabled()) return
        anrDetectorThread?.interrupt()
        anrDetectorThread = null
    }

    override fun start(context: Context) {
        if (anrV2Enabled()) return
        // Only reapplies stored repro modes; detection itself starts from wake or a feature
        // change. A null SettingsManager or a null reproConfigurations skips the work.
        PoolProvider.postIOTask {
            SettingsManager.getInstance()
                ?.reproConfigurations
                ?.let { reproConfigurations ->
                    handleReproStateConfigurations(reproConfigurations.modesMap)
                }
        }
    }

    override fun stop() {
        if (anrV2Enabled()) return
        anrDetectorThread?.interrupt()
        anrDetectorThread = null
    }

    override fun wake() {
        InstabugSDKLogger.d("IBG-CR", "Waking ANR plugin delegate")

        // The wake is logged even when V2 mode makes the rest a no-op.
        if (anrV2Enabled()) return

        PoolProvider.postIOTask { startAnrsUploaderService() }
        startAnrDetectionIfPossible()
    }

    private fun handleFeaturesFetched(featuresResponse: String) {
        // Parsing and the state check share one IO task, so handleAnrStateChanged sees the
        // configuration just handled.
        PoolProvider.postIOTask {
            anrConfigurationHandler.handleConfiguration(featuresResponse)
            handleAnrStateChanged()
        }
    }

    private fun handleAnrStateChanged() {
        reproProxy.evaluate(anrConfigurationProvider)
        // V2 mode takes precedence, so the thread is stopped even when the feature is enabled.
        if (anrV2Enabled()) {
            anrDetectorThread?.interrupt()
            anrDetectorThread = null
            return
        }

        // Start/Stop Anr detection according to states
        if (isAnrEnabled()) {
            startAnrDetectionIfPossible()
        } else {
            anrDetectorThread?.interrupt()
            anrDetectorThread = null
        }
    }

    /**
     * The handler gets the modes map before the proxy re-evaluates, so the evaluation uses the new
     * modes.
     */
    private fun handleReproStateConfigurations(modesMap: MutableMap<Int, Int>?) {
        // send the modes map to the ConfigurationsHandler
        anrConfigurationHandler.handle(modesMap)
        // reevaluate the anr's capturing mode
        reproProxy.evaluate(anrConfigurationProvider)
    }

    /**
     * All three must hold: no thread yet, the feature enabled, and the app in the foreground.
     */
    private fun canStartAnrDetection(): Boolean =
        anrDetectorThread == null && isAnrEnabled() &&
            AppUtils.isAppForeground(
                Instabug.getApplicationContext(),
            )

    private fun startAnrDetectionIfPossible() {
        if (canStartAnrDetection()) {
            startAnrDetection()
        }
    }

    private fun startAnrDetection() {
        // With the SDK disabled, no thread is created and the field stays null, so a later call
        // can try again.
        if (Instabug.isEnabled()) {
            anrDetectorThread =
                InstabugAnrDetectorThread(
                    this,
                    Anr.Factory(),
                    ProcessStateHelper(),
                ).apply { start() }
        }
    }

    private fun startAnrsUploaderService() {
        // Do not send ANRs and clear reports if the feature is disabled
        if (!isAnrEnabled()) return
        // Stale state files are cleaned only while the feature is enabled, and before reports are
        // counted.
        CrashCleanupUtils.cleanStaleANRStateFiles()

        val anrsCount = AnrReportsDbHelper.getAnrsCount()

        // A count of zero or less skips starting the upload job.
        if (anrsCount <= 0) return

        InstabugAnrUploaderJob.getInstance().start()
    }

    private fun anrV2Enabled(): Boolean = anrConfigurationProvider.isAnrV2Enabled()

    private fun isAnrEnabled(): Boolean = anrConfigurationProvider.isAnrEnabled()
}
