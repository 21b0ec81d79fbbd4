package com.instabug.commons.session

import java.util.UUID

/**
 * The current session: one per app process, named by a random id made at its start.
 */
object CurrentSession {
    val id: String = UUID.randomUUID().toString()
}
