/*
 * Exercises the early-crash path through EarlyCrashesServiceLocator: the configuration flag, the
 * cache handler, the startup and normal uploader jobs, and the single-crash uploader's handling of
 * rate limits and failures. setUp zeroes the rate-limit fields in CrashSettings and clears the
 * cache, so each test starts with no stored crashes and no limit. The first test sends uploads to
 * the Backend HTTP server and reads them back with a GET. The second uses MockWebServer, so each
 * request gets a scripted response. Cache calls take an ExecutionMode, and the test mixes
 * immediate and orderedCaching, reading after each step.
 */
package com.instabug.early_crash

import com.instabug.crash.settings.CrashSettings
import com.instabug.early_crash.di.EarlyCrashesServiceLocator
import com.instabug.early_crash.model.EarlyCrash
import com.instabug.early_crash.threading.ExecutionMode
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import com.instabug.library.settings.SettingsManager
import com.instabug.library.util.threading.PoolProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class EarlyCrashesTest {

    private val immediate = ExecutionMode.immediate
    private val ordered = ExecutionMode.orderedCaching
    /**
     * Getters, so each use reads the locator's current cache handler and settings instance.
     */
    private val cache get() = EarlyCrashesServiceLocator.cacheHandler
    private val settings get() = CrashSettings.getInstance()

    /**
     * The same id always maps to the same JSON, so the result can be compared with what the cache
     * holds and with each upload's crash_message.
     */
    private fun crashJson(id: Long): JSONObject = EarlyCrashesServiceLocator.earlyCrashToJsonMapper
        .map(EarlyCrash(id, JSONObject().put("error", JSONObject().put("name", "E$id")), JSONArray()))

    @Before
    fun setUp() {
        InstabugApplicationProvider.init(RuntimeEnvironment.getApplication())
        // Both fields are zeroed so no test begins rate limited.
        settings.lastRequestStartedAt = 0
        settings.limitedUntil = 0
        cache.clearAll(immediate)
    }

    @Test
    fun `early crashes are configured, cached and sent to the backend`() {
        EarlyCrashesServiceLocator.configurationsHandler.handleConfiguration("""{"an_crash_early_capture":true}""")
        assertTrue(EarlyCrashesServiceLocator.configurationsProvider.isEarlyCrashesEnabled)

        cache.save(1, crashJson(1))
        cache.save(2, crashJson(2), ordered)
        // Sorted, because the order getIds returns is not relied on.
        assertEquals(listOf("1", "2"), cache.getIds(ordered).sorted())
        assertEquals(crashJson(1).toString(), cache.get("1", immediate).toString())
        // The crash saved later, id 2, is reported as the most recent.
        assertEquals("2", cache.getMostRecent()!!.first)
        // Trimming to one entry keeps the newer crash, 2.
        cache.trim(1, immediate)
        assertEquals(listOf("2"), cache.getIds(immediate))
        cache.delete("2", ordered)
        assertEquals(listOf<String>(), cache.getIds(ordered))

        // Port 0 lets the server take any free port; it accepts up to 100 uploads before answering
        // 429.
        val backend = backend.Backend.start(0, 100)
        SettingsManager.getInstance().baseUrl = "http://localhost:${backend.address.port}"
        cache.save(3, crashJson(3))
        cache.save(4, crashJson(4))
        // The startup job sends only the most recent crash, 4, and leaves 3 cached.
        EarlyCrashesServiceLocator.startupEarlyCrashUploaderJob()
        assertEquals(listOf("3"), cache.getIds(immediate))
        EarlyCrashesServiceLocator.normalEarlyCrashUploaderJob()
        // An empty task is submitted to the "CRASH" networking executor and waited on, so uploads
        // queued before it have finished.
        PoolProvider.getNetworkingSingleThreadExecutorService("CRASH").submit { }.get()
        assertEquals(listOf<String>(), cache.getIds(immediate))

        // The backend lists kept uploads oldest first, so 4, sent at startup, comes before 3.
        val items = JSONObject(URL("${SettingsManager.getInstance().baseUrl}/crashes/early").readText())
            .getJSONArray("items")
        val sent = (0 until items.length()).map { items.getJSONObject(it).getString("crash_message") }
        assertEquals(listOf(crashJson(4), crashJson(3)).map { it.getString("crash_message") }, sent)
        // After successful uploads lastRequestStartedAt is back at 0, and a crash time has been
        // recorded.
        assertEquals(0L, settings.lastRequestStartedAt)
        assertTrue(settings.lastCrashTime > 0)
        backend.stop(0)
    }

    @Test
    fun `uploads drop rate limited crashes and keep failed ones`() {
        // Fail-fast makes the server answer at once when no response is queued, instead of waiting
        // for one.
        val server = MockWebServer().apply { (dispatcher as QueueDispatcher).setFailFast(true); start() }
        // The trailing slash is removed so request paths are appended to a bare base URL.
        SettingsManager.getInstance().baseUrl = server.url("").toString().trimEnd('/')
        // Gets the uploader's future and runs the returned task, if there is one, on this thread,
        // so each upload finishes before the asserts.
        val upload = { id: String, json: JSONObject ->
            EarlyCrashesServiceLocator.asynchronousSingleCrashUploader(id, json, immediate, null)!!.get()?.run()
        }

        // Rate limited before sending: no request, the crash is dropped.
        settings.lastRequestStartedAt = System.currentTimeMillis() - 1_000
        // A limit this recent counts as rate limited, so the upload is skipped and the cached
        // crash deleted.
        settings.limitedUntil = 60
        cache.save(5, crashJson(5))
        upload("5", crashJson(5))
        assertEquals(0, server.requestCount)
        assertNull(cache.get("5", immediate))

        // 429 from the server: the period is stored and the crash dropped.
        settings.lastRequestStartedAt = 0
        settings.limitedUntil = 0
        server.enqueue(MockResponse().setResponseCode(429).setHeader("Retry-After", "30"))
        cache.save(6, crashJson(6))
        upload("6", crashJson(6))
        assertNull(cache.get("6", immediate))
        // Retry-After of 30 seconds is stored as lastRequestStartedAt plus 30,000 ms.
        assertEquals(settings.lastRequestStartedAt + 30_000, settings.limitedUntil)
        assertTrue(settings.isRateLimited)

        // Any other failure keeps the crash.
        settings.lastRequestStartedAt = 0
        settings.limitedUntil = 0
        server.enqueue(MockResponse().setResponseCode(500))
        cache.save(7, crashJson(7))
        upload("7", crashJson(7))
        assertNotNull(cache.get("7", immediate))

        // No request is built for a crash without details: nothing is sent and the crash stays.
        val noDetails = JSONObject().put("id", 8)
        cache.save(8, noDetails)
        upload("8", noDetails)
        // Only the 429 and 500 uploads reached the server; the rate-limited crash and the crash
        // without details never did.
        assertEquals(2, server.requestCount)
        assertNotNull(cache.get("8", immediate))
        server.shutdown()
    }
}
