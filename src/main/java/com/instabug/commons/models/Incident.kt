package com.instabug.commons.models

/**
 * A captured incident (crash, ANR...) that can be linked to the session it happened in.
 */
interface Incident {
    val id: String
}
