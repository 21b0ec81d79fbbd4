package com.instabug.apm.compose.compose_spans.configuration

interface ComposeSpansConfigurationProvider {
    var composeSpansBEEnabled: Boolean

    /** APM and compose spans both on. */
    val enabled: Boolean
    var composeCustomLayoutBEEnabled: Boolean
    fun reset()
}
