/*
 * Checks the cross-platform feature availability queries against the configuration they read. With
 * the application initialised and the network plugin flag set, all four known feature names report
 * true. After three preference keys are turned off and the plugin flag is dropped, all four report
 * false. Availability is asked both synchronously and through a callback, which a helper bridges
 * to a future, and an unknown feature name yields false.
 */
package com.instabug.apm.configuration.cp

import com.instabug.apm.configuration.APMConfigurationProviderImpl.KEY_AUTO_UI_LOADING_ENABLED
import com.instabug.apm.configuration.APMConfigurationProviderImpl.KEY_NETWORK_ENABLED
import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.di.ServiceLocator.KEY_CP_NATIVE_INTERCEPTION_ENABLED
import com.instabug.apm.networking.ApmNetworkInterceptorHelper
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class APMCPConfigurationProviderTest {

    private val features = listOf(
        "screen_loading", "network_interception_enabled", "network_plugin_installed", "cp_native_interception_enabled"
    )

    /**
     * Queries the four features synchronously in list order, so each result lines up with the
     * feature name at the same index.
     */
    private fun availability() = features.map { APMCPConfigurationProvider.getFeatureAvailability(it, "endScreenLoading") }

    /**
     * Pairs the callback's answer with the thread it ran on; get waits at most five seconds, and
     * if the callback never fires it throws a TimeoutException and the test fails.
     */
    private fun availabilityByCallback(feature: String): Pair<Boolean, Thread> {
        val result = CompletableFuture<Pair<Boolean, Thread>>()
        APMCPConfigurationProvider.getFeatureAvailability(feature, "api") { result.complete(it to Thread.currentThread()) }
        return result.get(5, TimeUnit.SECONDS)
    }

    @Test
    fun `the four features follow their configuration, synchronously and through the callback`() {
        InstabugApplicationProvider.init(RuntimeEnvironment.getApplication())
        ApmNetworkInterceptorHelper.setPluginFlagEnabled(true)
        assertEquals(listOf(true, true, true, true), availability())
        val (available, thread) = availabilityByCallback("network_plugin_installed")
        assertTrue(available)
        // The callback is delivered on a thread other than the test thread.
        assertNotSame(Thread.currentThread(), thread)
        assertEquals(false, APMCPConfigurationProvider.getFeatureAvailability("unknown", "api"))

        // commit writes synchronously, unlike apply, so the very next availability query already
        // sees screen loading, network and native interception switched off.
        ServiceLocator.getAPMSharedPreferences()!!.edit().putBoolean(KEY_AUTO_UI_LOADING_ENABLED, false)
            .putBoolean(KEY_NETWORK_ENABLED, false).putBoolean(KEY_CP_NATIVE_INTERCEPTION_ENABLED, false).commit()
        ApmNetworkInterceptorHelper.setPluginFlagEnabled(false)
        assertEquals(listOf(false, false, false, false), availability())
        assertEquals(false, availabilityByCallback("screen_loading").first)
        // After the disabled queries, a message containing this text has been logged under the
        // IBG-APM tag, which ShadowLog captures.
        assertTrue(ShadowLog.getLogsForTag("IBG-APM").any { it.msg.contains("endScreenLoading wasn't called") })
    }
}
