package com.instabug.apm.appflow.configuration

interface AppFlowConfigurationProvider {
    var featureEnabled: Boolean

    /** APM and the flows feature both on. */
    val enabled: Boolean
    var attributesEnabled: Boolean
    var requestLimit: Int
    var storeLimit: Int
    var attributesStoreLimit: Int
    var idlingTimeThresholdMs: Int
    fun reset()
}
