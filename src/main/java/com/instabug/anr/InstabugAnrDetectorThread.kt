package com.instabug.anr

import android.os.Handler
import android.os.Looper
import com.instabug.anr.model.Anr
import com.instabug.library.Instabug
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watches the main thread: posts a task to the main looper and, when the task has not run within
 * [ANR_TIME_MILLIS] while [ProcessStateHelper] says the process is not responding, reports an
 * [Anr] to [listener]. One blocked stretch gives one report. [interrupt] ends the thread.
 */
internal class InstabugAnrDetectorThread(
    private val listener: AnrListener,
    private val anrFactory: Anr.Factory,
    private val processStateHelper: ProcessStateHelper,
) : Thread(THREAD_NAME) {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun run() {
        var answered = AtomicBoolean(true)
        var reported = false
        while (!isInterrupted) {
            // A new task is posted only once the last one ran.
            if (answered.get()) {
                answered = AtomicBoolean(false).also { flag -> mainHandler.post { flag.set(true) } }
                reported = false
            }
            try {
                sleep(ANR_TIME_MILLIS)
            } catch (e: InterruptedException) {
                return
            }
            if (!reported &&
                processStateHelper.isNotResponding(Instabug.getApplicationContext(), answered.get())
            ) {
                listener.onAnrDetected(anrFactory.create(Looper.getMainLooper().thread))
                reported = true
            }
        }
    }

    companion object {
        const val THREAD_NAME = "IBG-ANR-detector"

        /** The time the system gives the main thread to answer input before it declares an ANR. */
        const val ANR_TIME_MILLIS = 5000L
    }
}
