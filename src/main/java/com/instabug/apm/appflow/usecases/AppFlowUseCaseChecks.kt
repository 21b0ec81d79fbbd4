package com.instabug.apm.appflow.usecases

import com.instabug.apm.appflow.configuration.AppFlowConfigurationProvider
import com.instabug.apm.appflow.log.logAPMSdkDisabled
import com.instabug.apm.appflow.log.logFeatureBEDisabled
import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.logger.internal.Logger

internal const val FLOW_NAME_MAX_LENGTH = 150

/**
 * True when APM and the flows feature are on; otherwise logs which one is off for [apiName].
 */
internal fun Logger.canRecordFlows(
    apmConfigurationProvider: APMConfigurationProvider,
    configurationProvider: AppFlowConfigurationProvider,
    apiName: String,
): Boolean = when {
    !apmConfigurationProvider.isAPMEnabled() -> false.also { logAPMSdkDisabled(apiName) }
    !configurationProvider.featureEnabled -> false.also { logFeatureBEDisabled(apiName) }
    else -> true
}
