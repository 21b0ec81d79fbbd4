/*
 * Drives the APM dependency providers through one session, s9. The session is started and the
 * compose spans configuration handler is fed JSON. A compose span and an app flow are then
 * recorded, and the session is filled by the model fillers and serialised by the JSON fillers. The
 * test follows that order: the session exists before data is cached under it, the readiness
 * handler is registered before the flow starts, and filling happens only once the session reports
 * ready.
 */
package com.instabug.apm.di

import Lb.SessionEvent
import com.instabug.apm.appflow.di.AppFlowServiceLocator
import com.instabug.apm.compose.compose_spans.ComposeSpansServiceLocator
import com.instabug.apm.compose.compose_spans.model.ComposeSpanModel
import com.instabug.apm.handler.session.SessionCacheModel
import com.instabug.apm.handler.session.SessionObserverHandler
import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.apm.model.TimeCaptureBoundModel
import com.instabug.apm.v3_session_data_readiness.APMSessionLazyDataProvider
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionFillersTest {

    @Test
    fun `the apm di providers hand out the parts that fill a session with its features' data`() {
        InstabugApplicationProvider.init(RuntimeEnvironment.getApplication())
        SessionObserverHandler.onNewSession(SessionEvent("s9"))
        // Each provider is invoked as a function; single() also asserts that exactly one
        // configuration handler comes back.
        val composeHandler = SDKConfigurationHandlersProvider()().single()
        val external = ComposeSpansServiceLocator.externalComposeConfigurationProvider
        composeHandler.handleConfigurations(JSONObject("""{"compose_spans":{"enabled":true,"custom_layout_enabled":true}}"""))
        assertTrue(external.composeCustomLayoutEnabled)
        composeHandler.handleConfigurations(JSONObject("""{"compose_spans":{"enabled":true,"custom_layout_enabled":false}}"""))
        // After a false value the external flag still reads true, while the preference below
        // already holds false; its default of true makes a missing key fail that check.
        assertTrue(external.composeCustomLayoutEnabled)
        assertFalse(ServiceLocator.getAPMSharedPreferences()!!.getBoolean("key_compose_custom_layout_enabled", true))

        ComposeSpansServiceLocator.cacheHandler.insert("s9", ComposeSpanModel("Header", 10, 250))
        AppFlowServiceLocator.configurationHandler.handleConfigurations(JSONObject("""{"traces":{"enabled":true}}"""))
        APMSessionReadinessManagersProvider()().single().registerReadinessHandler()
        AppFlowServiceLocator.startFlowUseCase(TimeCaptureBoundModel("login", EventTimeMetricCapture(2_000)))
        // While the login flow started at 2000 is still open the session is not ready; ending it
        // makes the session ready.
        assertFalse(APMSessionLazyDataProvider.isSessionReady("s9"))
        AppFlowServiceLocator.endFlowUseCase(TimeCaptureBoundModel("login", EventTimeMetricCapture(2_400)))
        assertTrue(APMSessionLazyDataProvider.isSessionReady("s9"))

        val session = SessionCacheModel("s9")
        SessionModelFillersProvider()().forEach { it.fill(session) }
        val json = JSONObject()
        SessionJSONFillersProvider()().forEach { it.addToJsonObject(session, json) }
        assertEquals("Header", json.getJSONArray("compose_spans").getJSONObject(0).getString("name"))
        val flow = json.getJSONArray("app_flows").getJSONObject(0)
        assertEquals("login", flow.getString("name"))
        // Start 2000 and end 2400 are 400 apart, and duration_us reports 400000, a factor of 1000.
        assertEquals(400_000L, flow.getLong("duration_us"))
        // No UI trace was recorded in this session, so the JSON has no ui_traces key.
        assertFalse(json.has("ui_traces"))

        // An empty configuration turns compose spans off. Filling again then leaves the session's
        // compose spans empty, even though a span for s9 is still cached.
        composeHandler.handleConfigurations(JSONObject("{}"))
        SessionModelFillersProvider()().forEach { it.fill(session) }
        assertTrue(session.composeSpans.isEmpty())
    }
}
