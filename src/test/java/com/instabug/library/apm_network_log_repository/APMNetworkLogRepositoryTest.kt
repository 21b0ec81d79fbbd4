/*
 * Tests the network-log repository from APMNetworkLogRepositoryLocator, keyed by OkHttp Call
 * objects that are never executed. start opens or returns a call's log, and getInjectableHeader
 * hands out a traceparent header. end writes the log into the apm_network_log table, but only once
 * every start has been matched. storedLogs reads five columns as strings in id order. The tests
 * cover a double start and end, a captured trace id with a failure, an end without a start, and
 * concurrent starts.
 */
package com.instabug.library.apm_network_log_repository

import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import java.io.IOException
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class APMNetworkLogRepositoryTest {

    private val repository = APMNetworkLogRepositoryLocator.repository
    private val client = OkHttpClient()

    @Before
    fun setUp() = InstabugApplicationProvider.init(RuntimeEnvironment.getApplication())

    /**
     * The URL carries a query string that the stored row drops.
     */
    private fun newCall() = client.newCall(Request.Builder().url("http://localhost/items?token=secret").build())

    /**
     * Each row becomes five strings, so response code 200 is compared as "200" and a missing error
     * as null.
     */
    private fun storedLogs(): List<List<String?>> = DatabaseManager.getInstance().openDatabase().query(
        "apm_network_log", arrayOf("url", "method", "response_code", "trace_id", "error_message"),
        null, null, null, null, "id"
    ).use { c -> generateSequence { if (c.moveToNext()) List(5) { c.getString(it) } else null }.toList() }

    @Test
    fun `a call's log is stored sanitised on its last end, with the injected trace header`() {
        val call = newCall()
        val log = repository.start(call)
        // A second start on the same call returns the same log rather than a new one.
        assertSame(log, repository.start(call))
        log.url = call.request().url.toString()
        log.method = "GET"
        log.responseCode = 200
        val header = repository.getInjectableHeader(call, null)!!.single()
        assertEquals("traceparent", header.name)
        assertTrue(header.value.matches(Regex("00-[0-9a-f]{32}-[0-9a-f]{16}-01")))
        // Asking again for the same call yields the identical header.
        assertEquals(header, repository.getInjectableHeader(call, null)!!.single())

        // This end matches only one of the two starts, so nothing is written yet.
        repository.end(call)
        assertEquals(emptyList<List<String?>>(), storedLogs())
        repository.end(call)
        // The second end writes the row with the query removed and the injected header value as
        // trace_id.
        assertEquals(listOf(listOf("http://localhost/items", "GET", "200", header.value, null)), storedLogs())
        // After the final end the repository no longer tracks the call.
        assertNull(repository.get(call))
    }

    @Test
    fun `captured trace id, failure, end without start and unknown calls`() {
        val call = newCall()
        repository.start(call)
        // When a trace id has already been captured, no header is injected, and that id becomes
        // the stored trace_id.
        assertNull(repository.getInjectableHeader(call, "captured-id"))
        // A failure is stored as the exception's toString.
        repository.end(call, IOException("timeout"))
        assertEquals(listOf("captured-id", "java.io.IOException: timeout"), storedLogs().single().takeLast(2))

        // Ending an unknown call stores nothing and records a non-fatal with this message.
        repository.end(newCall())
        assertEquals("Ending NetworkLog without starting it", IBGDiagnostics.nonFatals.last().second)
        assertNull(repository.getInjectableHeader(newCall(), null))
    }

    @Test
    fun `calls started on several threads at once all keep their logs`() {
        // Four threads each start 5000 distinct calls.
        val calls = List(4) { List(5000) { newCall() } }
        // Bounded waits on daemon threads, so a map that races into a loop fails instead of hanging.
        val starters = calls.map { thread(isDaemon = true) { it.forEach(repository::start) } }
        starters.forEach { it.join(10_000) }
        assertTrue(starters.none { it.isAlive })
        // Every one of the 20,000 calls still has its log afterwards.
        assertEquals(0, calls.flatten().count { repository.get(it) == null })
    }
}
