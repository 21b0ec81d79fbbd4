package com.instabug.apm.handler.session

import Lb.q_2
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps the APM session in force and tells the registered observers of each new one.
 */
object SessionObserverHandler {

    private val observers = CopyOnWriteArraySet<APMSessionObserver>()

    @Volatile
    var currentSession: q_2? = null
        private set

    fun register(observer: APMSessionObserver) {
        observers.add(observer)
    }

    fun unregister(observer: APMSessionObserver) {
        observers.remove(observer)
    }

    fun onNewSession(session: q_2) {
        currentSession = session
        observers.forEach { it.onNewSessionStarted(session) }
    }
}
