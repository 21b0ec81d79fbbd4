/*
 * Checks that CachedCrashMessageLimiter returns a stored crash message unchanged at 150,000
 * characters and cuts any longer one. The test writes four rows into crashes_table through
 * DatabaseManager, then reads them back through one limiter in a fixed order. message() builds
 * JSON of an exact length by padding the exception text. frames supplies 5500 stack lines, so a
 * cut has to drop most of them. The expected cut keeps the first stack line plus 200 frames, and
 * keeps droppedThreads and terminatedThreads when the message has them.
 */
package com.instabug.crash.cache

import android.content.ContentValues
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CachedCrashMessageLimiterTest {

    /** An exception line with quotes, running on past the first two 50,000-character patches. */
    private val longLine = "E: \"${"q".repeat(110_000)}\""
    /**
     * Each frame ends in a newline, so frames.lines() splits them back out for the expected
     * 200-frame prefix.
     */
    private val frames = (0 until 5500).joinToString("") { "\t at a.B.m(B.java:$it)\n" }

    /** A crash message of exactly [length] characters, in CrashDetailsParser's form. */
    private fun message(length: Int, dropCounts: Boolean = true, line: String = "E: x"): String {
        // Called twice: once with an empty pad to measure the fixed overhead, then with that many
        // fewer "p" characters; "p" needs no JSON escaping, so each pad character adds exactly one
        // character to the output.
        fun build(pad: String): String {
            val error = JSONObject().put("name", "E").put("exception", "E: $pad")
                .put("stackTrace", "$line\n$frames")
            val json = JSONObject().put("thread", JSONObject().put("threadName", "main")).put("error", error)
            // With dropCounts false, both count fields are left out, which is the "noCounts" case.
            if (dropCounts) json.put("droppedThreads", 3).put("terminatedThreads", 1)
            return json.toString()
        }
        // If length is below the overhead, repeat gets a negative count and throws, so every
        // requested length must exceed the bare JSON.
        return build("p".repeat(length - build("").length)).also { check(it.length == length) }
    }

    @Test
    fun `large messages are cut to the frames limit with their drop counts`() {
        // The application context is given to the provider before DatabaseManager opens the
        // database.
        InstabugApplicationProvider.init(RuntimeEnvironment.getApplication())
        val db = DatabaseManager.getInstance().openDatabase()
        // Cases: exactly at the limit, one character past it with and without drop counts, and a
        // 300,000-character message whose first stack line alone is over 110,000 characters.
        val messages = mapOf(
            "at" to message(150_000), "past" to message(150_001), "noCounts" to message(150_001, false),
            "longLine" to message(300_000, line = longLine)
        )
        messages.forEach { (id, msg) ->
            db.insertWithOnConflict("crashes_table", null, ContentValues().apply {
                put("crash_id", id)
                put("crash_message", msg)
            })
        }

        // One limiter for every crash, as a cache reads them one after another.
        val limiter = CachedCrashMessageLimiter()
        // At exactly 150,000 characters the message comes back identical.
        assertEquals(messages["at"], limiter.getCrashMessage("at", db))

        // Without drop counts the result is checked only as text: it ends in a truncated `"},}`
        // tail and stays under 20,000 characters.
        val noCounts = limiter.getCrashMessage("noCounts", db)
        assertTrue(noCounts.endsWith("\"},}"))
        assertFalse(noCounts.contains("droppedThreads"))
        assertTrue(noCounts.length < 20_000)

        // With drop counts present, the cut result still parses as a JSON object.
        val cut = JSONObject(limiter.getCrashMessage("past", db))
        val kept = frames.lines().take(200).joinToString("") { "$it\n" }
        assertEquals("E: x\n$kept", cut.getJSONObject("error").getString("stackTrace"))
        assertEquals(3, cut.getInt("droppedThreads"))
        assertEquals(1, cut.getInt("terminatedThreads"))

        // The first stack line comes back whole despite its length, followed by the same 200
        // frames.
        val longCut = JSONObject(limiter.getCrashMessage("longLine", db)).getJSONObject("error")
        assertEquals("$longLine\n$kept", longCut.getString("stackTrace"))
    }
}
