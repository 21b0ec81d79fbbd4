/*
 * Shares one main-thread Choreographer frame callback among a weakly held set of listeners.
 * addCallback and removeCallback post their work to the main-thread handler, so the set and the
 * choreographer field change only on that thread. The first listener fetches the choreographer and
 * posts this object, and removing the last one unregisters it and clears the field. Each doFrame
 * forwards the frame time to every listener and re-posts itself.
 */
package com.instabug.apm.uitrace.uihangs

import android.os.Handler
import android.view.Choreographer
import android.view.Choreographer.FrameCallback
import com.instabug.apm.logger.internal.Logger
import com.instabug.library.core.InstabugCore
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Executor

internal class APMChoreographerImpl(
    private val mainThreadHandler: Handler,
    private val executor: Executor,
    private val logger: Logger
) : APMChoreographer, FrameCallback {

    /**
     * Weak keys let a listener that is no longer referenced elsewhere drop out without
     * removeCallback.
     */
    private val callbacks: MutableSet<FrameCallback> = Collections.newSetFromMap(WeakHashMap())
    private var mainThreadChoreographer: Choreographer? = null

    override fun addCallback(callback: FrameCallback) {
        mainThreadHandler.post {
            callbacks.add(callback)
            startChoreographerIfRequired()
        }
    }

    private fun startChoreographerIfRequired() {
        if (mainThreadChoreographer == null) {
            mainThreadChoreographer = Choreographer.getInstance()
            mainThreadChoreographer?.postFrameCallback(this)
        }
    }

    override fun removeCallback(callback: FrameCallback) {
        mainThreadHandler.post {
            callbacks.remove(callback)
            if (callbacks.isEmpty()) {
                mainThreadChoreographer?.removeFrameCallback(this)
                mainThreadChoreographer = null
            }
        }
    }

    override fun doFrame(frameTimeNanos: Long) {
        try {
            dispatchToFrameCallbacks(frameTimeNanos)
        } catch (throwable: Throwable) {
            logger.e(throwable.message)
        } finally {
            // This runs in finally so a failed dispatch still keeps frames coming; once the field
            // is nulled, nothing is re-posted.
            mainThreadChoreographer?.postFrameCallback(this)
        }
    }

    private fun dispatchToFrameCallbacks(frameTimeNanos: Long) {
        callbacks.forEach { callback ->
            try {
                callback.doFrame(frameTimeNanos)
            } catch (throwable: Throwable) {
                // Each listener is caught on its own, so the rest still get this frame.
                reportAndLogError(throwable)
            }
        }
    }

    private fun reportAndLogError(throwable: Throwable) {
        executor.execute {
            logger.e(throwable.message)
            InstabugCore.reportError(throwable, "couldn't call callback.doFrame¬")
        }
    }
}
