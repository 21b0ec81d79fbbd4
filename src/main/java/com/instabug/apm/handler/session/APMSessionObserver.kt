/*
 * Callback that SessionObserverHandler calls with each new session event.
 */
package com.instabug.apm.handler.session

import Lb.SessionEvent

fun interface APMSessionObserver {
    fun onNewSessionStarted(session: SessionEvent)
}
