package com.instabug.apm.handler.session

import Lb.SessionEvent
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps the APM session in force and tells the registered observers of each new one.
 */
object SessionObserverHandler {

    private val observers = CopyOnWriteArraySet<APMSessionObserver>()

    @Volatile
    var currentSession: SessionEvent? = null
        private set

    fun register(observer: APMSessionObserver) {
        observers.add(observer)
    }

    fun unregister(observer: APMSessionObserver) {
        observers.remove(observer)
    }

    fun onNewSession(session: SessionEvent) {
        currentSession = session
        observers.forEach { it.onNewSessionStarted(session) }
    }
}
