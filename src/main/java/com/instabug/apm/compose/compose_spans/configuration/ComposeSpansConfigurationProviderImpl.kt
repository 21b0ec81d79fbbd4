package com.instabug.apm.compose.compose_spans.configuration

import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.configuration.APMPreferencePropertyFactory

/**
 * The custom-layout flag comes from the read-once factory: a new value is stored for the next
 * launch, while this process keeps the value it first read.
 */
internal class ComposeSpansConfigurationProviderImpl(
    private val apmConfigurationProvider: APMConfigurationProvider,
    preferencePropertyFactory: APMPreferencePropertyFactory,
    readOncePreferencePropertyFactory: APMPreferencePropertyFactory,
) : ComposeSpansConfigurationProvider {

    private val enabledPref = preferencePropertyFactory.create("key_compose_spans_enabled", false)
    private val customLayoutEnabledPref =
        readOncePreferencePropertyFactory.create("key_compose_custom_layout_enabled", false)

    override var composeSpansBEEnabled: Boolean by enabledPref
    override val enabled: Boolean
        get() = apmConfigurationProvider.isAPMEnabled() && composeSpansBEEnabled
    override var composeCustomLayoutBEEnabled: Boolean by customLayoutEnabledPref

    override fun reset() {
        enabledPref.clear()
        customLayoutEnabledPref.clear()
    }
}
