package com.instabug.commons.session

import com.instabug.commons.models.Incident
import java.util.concurrent.ConcurrentHashMap

/**
 * Links incidents to the session they happened in.
 */
class SessionLinker(private val sessionIdGetter: () -> String) {

    data class Link(val sessionId: String, val linkType: Int)

    private val links = ConcurrentHashMap<String, Link>()

    /**
     * Records the incident's id against the current session and [linkType]; linking the same
     * incident again replaces its link.
     */
    fun link(incident: Incident, linkType: Int) {
        links[incident.id] = Link(sessionIdGetter(), linkType)
    }

    fun getLink(incidentId: String): Link? = links[incidentId]
}
