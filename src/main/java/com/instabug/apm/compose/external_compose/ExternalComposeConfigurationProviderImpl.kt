/*
 * Exposes the custom-layout flag to external Compose callers by reading the compose spans
 * configuration provider on every access, with no caching.
 */
package com.instabug.apm.compose.external_compose

import com.instabug.apm.compose.compose_spans.configuration.ComposeSpansConfigurationProvider

internal class ExternalComposeConfigurationProviderImpl(
    private val composeSpansConfigurationProvider: ComposeSpansConfigurationProvider
) : ExternalComposeConfigurationProvider {

    override val composeCustomLayoutEnabled: Boolean
        get() = composeSpansConfigurationProvider.composeCustomLayoutBEEnabled
}
