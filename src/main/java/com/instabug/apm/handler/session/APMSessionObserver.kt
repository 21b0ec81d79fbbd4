package com.instabug.apm.handler.session

import Lb.q_2

fun interface APMSessionObserver {
    fun onNewSessionStarted(session: q_2)
}
