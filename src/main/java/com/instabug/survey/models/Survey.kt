package com.instabug.survey.models

import java.io.Serializable

/**
 * A survey that the app shows its user: its title and the questions it asks, in order.
 */
class Survey(val id: Long, val title: String, val questions: List<String>) : Serializable
