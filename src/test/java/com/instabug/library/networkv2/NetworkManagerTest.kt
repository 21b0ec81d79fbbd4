package com.instabug.library.networkv2

import com.instabug.library.networkv2.request.Request
import com.instabug.library.settings.SettingsManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkManagerTest {

    private fun send(request: Request): Any? {
        var result: Any? = null
        NetworkManager().doRequestOnSameThread(1, request, true, object : Request.Callbacks<RequestResponse?, Throwable?> {
            override fun onSucceeded(response: RequestResponse?) { result = response }
            override fun onFailed(error: Throwable?) { result = error }
        })
        return result
    }

    @Test
    fun `maps 2xx to a response, 429 to its period and other codes to a failure`() {
        val server = MockWebServer().apply { start() }
        SettingsManager.getInstance().baseUrl = server.url("").toString().trimEnd('/')
        server.enqueue(MockResponse().setResponseCode(201).setBody("{\"id\":\"7\"}"))
        server.enqueue(MockResponse().setResponseCode(429).setHeader("Retry-After", "30"))
        server.enqueue(MockResponse().setResponseCode(500))
        val request = Request.Builder().endpoint("/crashes/early").method("POST")
            .body(JSONObject().put("title", "boom")).build()

        val ok = send(request) as RequestResponse
        assertEquals(201, ok.responseCode)
        assertEquals("{\"id\":\"7\"}", ok.responseBody)
        val sent = server.takeRequest()
        assertEquals("/crashes/early", sent.path)
        assertEquals("boom", JSONObject(sent.body.readUtf8()).getString("title"))

        assertEquals(30L, (send(request) as RateLimitedException).period)
        val failure = send(request)
        assertTrue(failure is Throwable && failure !is RateLimitedException)
        server.shutdown()
    }
}
