/*
 * Validates a flow attribute, then writes it to the running flow of the given name or deletes it
 * from that flow, logging each rejected case instead of throwing. Feature gates come first, then
 * the key and value checks in a fixed order, then the flow lookup, so only a fully valid call
 * reaches the cache.
 */
package com.instabug.apm.appflow.usecases

import com.instabug.apm.appflow.cache.AppFlowCacheHandler
import com.instabug.apm.appflow.configuration.AppFlowConfigurationProvider
import com.instabug.apm.appflow.log.logAttributeKeyExceededMaxLength
import com.instabug.apm.appflow.log.logAttributeKeyIsNullOrEmpty
import com.instabug.apm.appflow.log.logAttributeValueExceededMaxLength
import com.instabug.apm.appflow.log.logAttributeValueIsEmpty
import com.instabug.apm.appflow.log.logAttributeWasNotAddedNoMatchingActiveFlow
import com.instabug.apm.appflow.log.logAttributesExceededMaxAllowedCount
import com.instabug.apm.appflow.log.logFeatureBEDisabled
import com.instabug.apm.appflow.model.AppFlowAttribute
import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.model.TimeCaptureBoundModel

/**
 * Sets (or, with a null value, removes) an attribute of a running flow: key 1..30 characters,
 * value 1..60, at most attributesStoreLimit keys a flow.
 */
class SetFlowAttributeUseCase(
    private val cacheHandler: AppFlowCacheHandler,
    private val apmConfigurationProvider: APMConfigurationProvider,
    private val configurationProvider: AppFlowConfigurationProvider,
    private val logger: Logger,
) : UseCase<TimeCaptureBoundModel<AppFlowAttribute>, Unit> {

    /**
     * The first failing check wins: a null key with a 100-character value logs only the key
     * problem.
     */
    override fun invoke(input: TimeCaptureBoundModel<AppFlowAttribute>) {
        if (!logger.canRecordFlows(apmConfigurationProvider, configurationProvider, API_NAME)) return
        if (!configurationProvider.attributesEnabled) return logger.logFeatureBEDisabled(API_NAME)
        // The name is cut to FLOW_NAME_MAX_LENGTH just as StartFlowUseCase cuts it, so an overlong
        // name still matches its started flow.
        val name = input.model.flowName?.take(FLOW_NAME_MAX_LENGTH)
        val key = input.model.key
        val value = input.model.value
        when {
            key.isNullOrEmpty() -> logger.logAttributeKeyIsNullOrEmpty(name)
            key.length > KEY_MAX_LENGTH -> logger.logAttributeKeyExceededMaxLength(name, key)
            // A null value passes both value checks and leads to removal below; only an empty
            // string is rejected here.
            value?.isEmpty() == true -> logger.logAttributeValueIsEmpty(name, key)
            value != null && value.length > VALUE_MAX_LENGTH ->
                logger.logAttributeValueExceededMaxLength(name, key)
            else -> {
                // A null or empty name skips the lookup and is logged as having no matching flow,
                // with an empty name in the message for null.
                val (id, _) = name?.takeIf { it.isNotEmpty() }?.let(cacheHandler::getRunningFlow)
                    ?: return logger.logAttributeWasNotAddedNoMatchingActiveFlow(name.orEmpty())
                if (value == null) return cacheHandler.removeAttribute(id, key)
                val attributes = cacheHandler.getAttributes(id)
                val limit = configurationProvider.attributesStoreLimit
                // An existing key may be replaced at the limit: with a limit of 5 and five stored
                // keys, an existing key is overwritten while a sixth new key is rejected.
                if (key !in attributes && attributes.size >= limit) {
                    logger.logAttributesExceededMaxAllowedCount(name, key, limit)
                } else {
                    cacheHandler.putAttribute(id, key, value)
                }
            }
        }
    }

    private companion object {
        const val API_NAME = "APM.setFlowAttribute()"
        const val KEY_MAX_LENGTH = 30
        const val VALUE_MAX_LENGTH = 60
    }
}
