/*
 * Lazily creates and caches the compose-spans cache, configuration and session-filler objects,
 * wiring them to one shared configuration provider and one cache handler. Each property is built
 * on first access under Kotlin's synchronized lazy, so all callers get the same instance.
 */
package com.instabug.apm.compose.compose_spans

import com.instabug.apm.compose.compose_spans.cache.ComposeSpansCacheHandler
import com.instabug.apm.compose.compose_spans.configuration.ComposeSpansConfigurationHandler
import com.instabug.apm.compose.compose_spans.configuration.ComposeSpansConfigurationProvider
import com.instabug.apm.compose.compose_spans.configuration.ComposeSpansConfigurationProviderImpl
import com.instabug.apm.compose.compose_spans.mapping.ComposeSpansSessionJsonFiller
import com.instabug.apm.compose.compose_spans.mapping.ComposeSpansSessionModelFiller
import com.instabug.apm.compose.external_compose.ExternalComposeConfigurationProvider
import com.instabug.apm.compose.external_compose.ExternalComposeConfigurationProviderImpl
import com.instabug.apm.configuration.APMPreferencePropertyFactoryImpl
import com.instabug.apm.configuration.ConfigurationHandler
import com.instabug.apm.configuration.ReadOnceAPMPreferencePropertyFactoryImpl
import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.networking.mapping.sessions.SessionFeatureJsonFiller
import com.instabug.apm.networking.mapping.sessions.SessionModelFiller

/**
 * Builds the compose-spans parts once, on first use (after the SDK has its context).
 */
internal object ComposeSpansServiceLocator {

    val cacheHandler by lazy { ComposeSpansCacheHandler() }

    val configurationProvider: ComposeSpansConfigurationProvider by lazy {
        // Throws IllegalArgumentException while there is no context; a lazy initializer that
        // throws leaves the value unset, so a later access tries again.
        val preferences = requireNotNull(ServiceLocator.getAPMSharedPreferences())
        // Both factories read the same APM preferences file; the ordinary one is passed before the
        // read-once one, matching the constructor's order.
        ComposeSpansConfigurationProviderImpl(
            ServiceLocator.getApmConfigurationProvider(),
            APMPreferencePropertyFactoryImpl(preferences),
            ReadOnceAPMPreferencePropertyFactoryImpl(preferences)
        )
    }

    val composeSpansConfigurationHandler: ConfigurationHandler by lazy {
        ComposeSpansConfigurationHandler(configurationProvider)
    }

    val externalComposeConfigurationProvider: ExternalComposeConfigurationProvider by lazy {
        ExternalComposeConfigurationProviderImpl(configurationProvider)
    }

    /**
     * Shares cacheHandler and configurationProvider with the properties above, so it reads spans
     * from the same cache instance exposed as cacheHandler.
     */
    val composeSpansSessionModelFiller: SessionModelFiller by lazy {
        ComposeSpansSessionModelFiller(cacheHandler, configurationProvider)
    }

    val sessionFeatureJsonFiller: SessionFeatureJsonFiller by lazy { ComposeSpansSessionJsonFiller() }
}
