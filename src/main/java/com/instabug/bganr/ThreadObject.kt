/*
 * Turns one thread block from a text thread dump into JSON. A regex over the header line supplies
 * the name, priority, tid and state, a second regex supplies the thread group, and a lazily
 * evaluated sequence pulls out each stack frame as a formatted line plus the text in its
 * parentheses. getAsArrayElement builds a thread entry with a truncated trace and a count of
 * dropped frames. getAsDetailsObject builds the thread metadata plus an error object with the full
 * trace and its location. Regex mismatches are caught by runCatching, so the affected fields are
 * simply left out.
 */
package com.instabug.bganr

import java.util.regex.Pattern
import kotlin.sequences.Sequence
import kotlin.sequences.sequence
import org.json.JSONException
import org.json.JSONObject

/**
 * @param threadBlock A string containing the entire thread including its metadata and all lines
 * (location, functions...).
 */
@Suppress("SwallowedException")
internal class ThreadObject(private val threadBlock: String) {

    /**
     * Group 1 is the name, 2 the priority, 3 the tid and 4 the state word; if find() fails,
     * group() throws, which isMain and isTerminated turn into false.
     */
    private val attrsMatcher by lazy {
        "^\"(.*)\"(?: daemon)*(?: prio=(\\d+))*(?: tid=(\\d+))*(?: ([a-zA-Z]+))*(?: .*)*"
            .toPattern()
            .matcher(threadBlock)
            .also { it.find() }
    }

    private fun getErrorLocation(): String? {
        // The location is the text inside the first frame's parentheses; without any frame lines
        // there is no location.
        val elFirstLine = getFramesAndLocationSequence().firstOrNull()?.second ?: return null

        if (Regex("(.*):(.*)").containsMatchIn(elFirstLine)) {
            return elFirstLine
        }

        // "Native Method" becomes "Native Method:-2", "Unknown Source" becomes "Unknown
        // Source:-1", while "B.kt:5" was already returned unchanged.
        return elFirstLine + ":" + if (elFirstLine.equals("Native Method", true)) "-2" else "-1"
    }

    private fun getFramesAndLocationSequence(): Sequence<Pair<String, String>> {
        return sequence {
            val pattern = Pattern.compile(" {2}at (.*\\((.*)\\))")
            val matcher = pattern.matcher(threadBlock)

            runCatching {
                while (matcher.find()) {
                    // "  at a.B.c(B.kt:5)" yields ("\t at a.B.c(B.kt:5)\n", "B.kt:5").
                    val stackFrame = String.format("\t at %s\n", matcher.group(1))
                    val location = matcher.group(2)

                    this@sequence.yield(Pair(stackFrame, location))
                }
            }
        }
    }

    private fun getStackTraceAndDroppedCount(
        framesLimit: Int = Int.MAX_VALUE,
        exception: String? = null,
    ): Pair<String, Int> {
        var allFramesCount = 0
        return buildString {
            exception?.run {
              appendLine(exception)
            }

            // The counter rises for every frame before filtering, so all frames are counted but
            // only the first framesLimit are appended; with 7 frames and a limit of 5, two are
            // dropped.
            getFramesAndLocationSequence()
                .onEach { allFramesCount++ }
                .filter { allFramesCount <= framesLimit }
                .forEach { append(it.first) }
        }.toString() to ((allFramesCount - framesLimit).takeIf { it > 0 } ?: 0)
    }

    private fun getThreadMetaObject(): JSONObject {
        val threadObj = JSONObject()
        val threadMatcher =
            "^\"(.*)\"(?: daemon)*(?: prio=(\\d+))*(?: tid=(\\d+))*(?: ([a-zA-Z]+))*(?: .*)*"
                .toPattern()
                .matcher(threadBlock)
                .also { it.find() }
        // If the header did not match, group() throws here and none of these four fields is added.
        runCatching {
            threadMatcher.group(1)?.let { threadObj.put("threadName", it) }
            threadMatcher.group(3)?.toLongOrNull()?.let { threadObj.put("threadId", it) }
            threadMatcher.group(2)?.toIntOrNull()?.let { threadObj.put("threadPriority", it) }
            threadMatcher.group(4)?.let { threadObj.put("threadState", it) }
        }

        val threadGroupMatcher =
            "group=\"(.*)\""
                .toPattern()
                .matcher(threadBlock)
                .also { it.find() }
        // Without a "group=" match, group(1) throws and threadGroup is not put.
        runCatching {
            val threadGroupObj = threadGroupMatcher.group(1)?.let {
                JSONObject().apply {
                    put("name", it)
                }
            }
            threadObj.put("threadGroup", threadGroupObj)
        }
        return threadObj
    }

    @Throws(JSONException::class)
    fun getAsArrayElement(
        isTrueMain: Boolean,
        framesLimit: Int,
    ): JSONObject {
        val jsonElement = JSONObject()
        val threadJsonObj = getThreadMetaObject()
        val (stackTrace, droppedFramesCount) = getStackTraceAndDroppedCount(framesLimit)

        // True only when the thread is named "main", ignoring case, and the caller also marks it
        // as the true main.
        threadJsonObj.put("isMain", (isMain() && isTrueMain))
        threadJsonObj.put("isCrashing", false)
        threadJsonObj.put("stackTrace", stackTrace)
        threadJsonObj.put("droppedFrames", droppedFramesCount)

        jsonElement.put("thread", threadJsonObj)

        return jsonElement
    }

    @Throws(JSONException::class)
    fun getAsDetailsObject(message: String, exception: String): JSONObject {
        val detailsObj = JSONObject()

        detailsObj.put("thread", getThreadMetaObject())

        val errorJson = JSONObject()
        errorJson.put("name", message)
        errorJson.put("exception", exception)
        // No limit is passed, so the whole trace is kept, preceded by the exception line.
        errorJson.put("stackTrace", getStackTraceAndDroppedCount(exception = exception).first)

        getErrorLocation()?.run {
            errorJson.put("location", this)
        }
        detailsObj.put("error", errorJson)

        return detailsObj
    }

    fun isMain(): Boolean {
        return runCatching {
            attrsMatcher.group(1)?.equals("main", true) ?: false
        }.getOrDefault(false)
    }

    fun isTerminated(): Boolean {
        return runCatching {
            attrsMatcher.group(4)?.equals(Thread.State.TERMINATED.name, true) ?: false
        }.getOrDefault(false)
    }
}
