package com.instabug.apm.networking.mapping.sessions

import com.instabug.apm.handler.session.SessionCacheModel

/**
 * Puts its feature's stored data of the session into the session's model.
 */
fun interface SessionModelFiller {
    fun fill(session: SessionCacheModel)
}
