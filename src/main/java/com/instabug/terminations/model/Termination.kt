package com.instabug.terminations.model

import com.instabug.commons.models.Incident

/**
 * A termination of the app found in a past session.
 */
internal class Termination(override val id: String) : Incident
