package com.instabug.commons.threading

import android.os.Looper
import com.instabug.commons.di.CommonsLocator
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns a crash into the report's JSON: [crashDetails] describes the thread and the error, and
 * [threadsDetails] the live threads (null without a crashing thread).
 *
 * [crashDetails] is written in the order that the cached crash message limiter reads back:
 * `{"thread":{...},"error":{...,"stackTrace":"..."},"droppedThreads":N,"terminatedThreads":N}`
 * (Android's JSONObject keeps the insertion order).
 */
class CrashDetailsParser(
    threadParsingStrategy: ThreadParsingStrategy,
    errorParsingStrategy: ErrorParsingStrategy,
    crashingThread: Thread?
) {

    sealed class ThreadParsingStrategy {
        /** Describes the thread that crashed. */
        class Crashing(val thread: Thread) : ThreadParsingStrategy()
    }

    sealed class ErrorParsingStrategy {
        /** Describes the throwable that crashed the thread. */
        class Crashing(val throwable: Throwable) : ErrorParsingStrategy()
    }

    private val limits = CommonsLocator.getThreadingLimitsProvider()

    val threadsDetails: JSONArray?

    val crashDetails: JSONObject

    init {
        var droppedThreads = 0
        var terminatedThreads = 0
        threadsDetails = crashingThread?.let { crashing ->
            val (terminated, live) = Thread.getAllStackTraces().entries
                .partition { it.key.state == Thread.State.TERMINATED }
            // The crashing thread first, then the main thread, then the others as listed.
            val kept = live.sortedBy {
                when {
                    it.key == crashing -> 0
                    it.key.isMain -> 1
                    else -> 2
                }
            }.take(limits.provideThreadsLimit())
            droppedThreads = live.size - kept.size
            terminatedThreads = terminated.size
            JSONArray().apply {
                kept.forEach { (thread, frames) -> put(threadElement(thread, frames, thread == crashing)) }
            }
        }

        val thread = when (threadParsingStrategy) {
            is ThreadParsingStrategy.Crashing -> threadParsingStrategy.thread
        }
        val throwable = when (errorParsingStrategy) {
            is ErrorParsingStrategy.Crashing -> errorParsingStrategy.throwable
        }
        crashDetails = JSONObject()
            .put("thread", thread.metaObject())
            .put("error", errorObject(throwable))
            .put("droppedThreads", droppedThreads)
            .put("terminatedThreads", terminatedThreads)
    }

    private fun threadElement(
        thread: Thread,
        frames: Array<StackTraceElement>,
        isCrashing: Boolean
    ): JSONObject {
        val framesLimit =
            if (isCrashing) limits.provideErrorThreadFramesLimit() else limits.provideThreadFramesLimit()
        val threadObj = thread.metaObject()
            .put("isMain", thread.isMain)
            .put("isCrashing", isCrashing)
            .put("stackTrace", framesText(frames, framesLimit))
            .put("droppedFrames", (frames.size - framesLimit).coerceAtLeast(0))
        return JSONObject().put("thread", threadObj)
    }

    /**
     * The error's stack trace is its exception line and then its frames; it is written last, so
     * the limiter can cut it and close the object.
     */
    private fun errorObject(throwable: Throwable): JSONObject {
        val exception = throwable.toString()
        val frames = framesText(throwable.stackTrace, limits.provideErrorThreadFramesLimit())
        return JSONObject()
            .put("name", throwable.javaClass.name)
            .put("exception", exception)
            .put("stackTrace", "$exception\n$frames")
    }

    private fun framesText(frames: Array<StackTraceElement>, limit: Int): String =
        frames.take(limit).joinToString("") { "\t at $it\n" }

    private fun Thread.metaObject(): JSONObject = JSONObject()
        .put("threadName", name)
        .put("threadId", id)
        .put("threadPriority", priority)
        .put("threadState", state.name)
        .put("threadGroup", threadGroup?.let { JSONObject().put("name", it.name) })

    private val Thread.isMain: Boolean
        get() = this == Looper.getMainLooper()?.thread
}
