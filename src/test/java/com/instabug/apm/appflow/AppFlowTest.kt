/*
 * Exercises app flows through their service locator under Robolectric. setUp enables traces with a
 * store limit of 3 flows and 2 attributes per flow and opens session s1. Each test reads the
 * stored flows by filling a session cache model for a session. drain blocks until an empty task
 * submitted to the locator's executor has run, and outcomes that store nothing are checked through
 * the IBG-APM log.
 */
package com.instabug.apm.appflow

import Lb.SessionEvent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.instabug.apm.appflow.di.AppFlowServiceLocator
import com.instabug.apm.appflow.model.AppFlowAttribute
import com.instabug.apm.appflow.model.AppFlowEndReason
import com.instabug.apm.configuration.APMConfigurationProviderImpl
import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.handler.session.SessionCacheModel
import com.instabug.apm.handler.session.SessionObserverHandler
import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.apm.model.TimeCaptureBoundModel
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppFlowTest {

    private val manager get() = AppFlowServiceLocator.sessionReadinessManager

    @Before
    fun setUp() {
        InstabugApplicationProvider.init(RuntimeEnvironment.getApplication())
        // These limits drive later expectations: three flows kept and the "up to 2 attributes"
        // message.
        configure("""{"traces":{"enabled":true,"store_limit":3,"store_attributes_limit":2}}""")
        SessionObserverHandler.onNewSession(SessionEvent("s1"))
    }

    private fun configure(json: String) =
        AppFlowServiceLocator.configurationHandler.handleConfigurations(JSONObject(json))

    private fun drain() = AppFlowServiceLocator.executor.submit {}.get()

    private fun flows(sessionId: String = "s1") =
        SessionCacheModel(sessionId).also { AppFlowServiceLocator.sessionModelFiller.fill(it) }.appFlows

    private fun assertLogged(vararg parts: String) {
        val messages = ShadowLog.getLogsForTag("IBG-APM").map { it.msg }
        parts.forEach { part -> assertTrue(part, messages.any { it.contains(part) }) }
    }

    private fun start(name: String) = AppFlowServiceLocator.startFlowUseCase(TimeCaptureBoundModel(name))

    @Test
    fun `flows start, take attributes and end through the manager and are stored`() {
        manager.start()
        // The end capture minus the start capture is 3_500 - 1_000 = 2_500, which is stored as
        // 2_500_000 in durationMicro.
        manager.startFlow(TimeCaptureBoundModel("checkout", EventTimeMetricCapture(1_000)))
        manager.setAttribute(TimeCaptureBoundModel(AppFlowAttribute("checkout", "plan", "pro")))
        manager.endFlow(TimeCaptureBoundModel("checkout", EventTimeMetricCapture(3_500)))
        manager.startFlow(TimeCaptureBoundModel("search"))
        // Ending an unknown flow only logs; checkout and search are unaffected.
        manager.endFlow(TimeCaptureBoundModel("missing"))
        drain()
        // Starting session s2 closes the still-open search flow, so it is stored with reason
        // CLOSED.
        SessionObserverHandler.onNewSession(SessionEvent("s2"))
        drain()

        // Destructuring relies on the flows coming back in the order they were started.
        val (checkout, search) = flows()
        assertEquals(2_500_000L, checkout.durationMicro)
        assertEquals(AppFlowEndReason.ENDED, checkout.endReason)
        assertEquals(mapOf("plan" to "pro"), checkout.attributes)
        assertEquals(AppFlowEndReason.CLOSED, search.endReason)
        assertLogged("Can’t end flow, No flow existing with name missing")
    }

    @Test
    fun `names are required and cut at 150, attributes keep their key, value and count limits`() {
        val name = "n".repeat(150)
        fun attribute(flow: String, key: String?, value: String?) =
            AppFlowServiceLocator.addAttributeUseCase(TimeCaptureBoundModel(AppFlowAttribute(flow, key, value)))
        // The empty name is rejected, and the 200-character name is stored cut to its first 150
        // characters, equal to name.
        start("")
        start("n".repeat(200))
        // Each of these breaks one rule, an empty key, a 31-character key, an empty value or a
        // 61-character value, and is dropped with its own message.
        attribute(name, "", "v")
        attribute(name, "k".repeat(31), "v")
        attribute(name, "k", "")
        attribute(name, "k", "v".repeat(61))
        // a and b fill the two slots and c is refused. Setting a again with a 60-character value
        // still succeeds because the key already exists.
        attribute(name, "a", "1")
        attribute(name, "b", "2")
        attribute(name, "c", "3")
        attribute(name, "a", "v".repeat(60))
        // An attribute for a flow that was never started only logs.
        attribute("other", "a", "1")

        val flow = flows().single()
        assertEquals(name, flow.name)
        assertEquals(mapOf("a" to "v".repeat(60), "b" to "2"), flow.attributes)
        assertLogged(
            "flow name can't be empty or null",
            "Flow $name was truncated",
            "Flow attribute key can't be null or empty string",
            "limit attribute key names to 30",
            "Flow attribute value can't be empty string",
            "limit attribute value names to 60",
            "you can add up to 2 attributes",
            "No flow existing with name other",
        )
    }

    @Test
    fun `the store keeps storeLimit flows, a restart abandons, flows idle in the background end`() {
        // Starting a again abandons the first a and stores a new one. That makes four entries, one
        // over the limit of 3, so the oldest is dropped and the log shows "Flows dropped count:
        // 1".
        listOf("a", "b", "a", "c").forEach(::start)
        assertEquals(listOf("b", "a", "c"), flows().map { it.name })
        assertLogged("A flow with name a already started", "Flows dropped count: 1")

        configure("""{"traces":{"enabled":true,"idling_time_threshold_ms":10}}""")
        // The looper is idled so anything the manager posts to the main thread runs before the
        // lifecycle events are sent.
        manager.start()
        drain()
        shadowOf(Looper.getMainLooper()).idle()
        val lifecycle = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        drain()
        // 50 ms in the background is past the 10 ms idling threshold, so on return every stored
        // flow ends with reason IDLE.
        Thread.sleep(50)
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
        drain()
        assertTrue(flows().all { it.endReason == AppFlowEndReason.IDLE && it.durationMicro!! >= 0 })

        // With a 60000 ms threshold the same 50 ms in the background leaves flow d open, with no
        // end reason.
        configure("""{"traces":{"enabled":true,"idling_time_threshold_ms":60000}}""")
        start("d")
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        drain()
        Thread.sleep(50)
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
        drain()
        assertNull(flows().last().endReason)
    }

    @Test
    fun `nothing is recorded while APM or the feature is off, and traces settings follow the handler`() {
        val provider = AppFlowServiceLocator.configurationProvider
        // Every traces key is read from this JSON, as the provider values checked right after
        // show.
        configure(
            """{"traces":{"enabled":true,"attributes_enabled":false,"limit_per_request":5,
            "store_limit":9,"store_attributes_limit":7,"idling_time_threshold_ms":20}}"""
        )
        assertEquals(listOf(true, false, 5, 9, 7, 20), provider.run {
            listOf(featureEnabled, attributesEnabled, requestLimit, storeLimit, attributesStoreLimit, idlingTimeThresholdMs)
        })
        // With attributes_enabled false the flow is stored but the attribute is ignored, leaving
        // an empty map.
        start("x")
        AppFlowServiceLocator.addAttributeUseCase(TimeCaptureBoundModel(AppFlowAttribute("x", "k", "v")))
        assertEquals(emptyMap<String, String>(), flows().single().attributes)
        assertLogged("APM.setFlowAttribute() wasn't called as the feature seems to be disabled")

        val preferences = ServiceLocator.getAPMSharedPreferences()!!
        // Turning APM off in its shared preferences makes the provider report it off, so startFlow
        // is refused; it is turned back on right after.
        preferences.edit().putBoolean(APMConfigurationProviderImpl.KEY_APM_ENABLED, false).commit()
        assertFalse(provider.enabled)
        start("y")
        assertLogged("APM.startFlow() wasn't called. Please make sure to enable APM first")
        preferences.edit().putBoolean(APMConfigurationProviderImpl.KEY_APM_ENABLED, true).commit()

        manager.start()
        // With the feature off, store_limit falls back to 1000 despite the 9 given. After
        // onStateChanged and a drain, no flows remain, not even x from earlier in this test.
        configure("""{"traces":{"enabled":false,"store_limit":9}}""")
        assertEquals(listOf(false, 1000), provider.run { listOf(featureEnabled, storeLimit) })
        start("z")
        assertLogged("APM.startFlow() wasn't called as the feature seems to be disabled")
        manager.onStateChanged()
        drain()
        assertTrue(flows().isEmpty())

        configure("""{"traces":{"enabled":true,"store_limit":9}}""")
        // A JSON without a traces section leaves the feature off with the 1000 store limit, not
        // the values from the configuration before it.
        configure("""{"other":{}}""")
        assertEquals(listOf(false, 1000), provider.run { listOf(featureEnabled, storeLimit) })
    }
}
