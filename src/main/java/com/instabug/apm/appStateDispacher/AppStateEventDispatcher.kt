package com.instabug.apm.appStateDispacher

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners of the whole app going to the background (process stop) and coming back
 * (process start). It observes the process lifecycle from the main thread, from the first listener
 * on.
 */
class AppStateEventDispatcher : DefaultLifecycleObserver {

    private val listeners = CopyOnWriteArrayList<AppStateEventListener>()

    @Volatile
    private var observing = false

    operator fun plusAssign(listener: AppStateEventListener) {
        listeners.addIfAbsent(listener)
        observeProcessLifecycle()
    }

    operator fun minusAssign(listener: AppStateEventListener) {
        listeners.remove(listener)
    }

    @Synchronized
    private fun observeProcessLifecycle() {
        if (observing) return
        observing = true
        Handler(Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
    }

    override fun onStart(owner: LifecycleOwner) = listeners.forEach { it.onAppForeground() }

    override fun onStop(owner: LifecycleOwner) = listeners.forEach { it.onAppBackground() }
}
