package com.instabug.apm.appflow.model

/**
 * An attribute to set on the running flow named [flowName]; a null [value] removes the key.
 */
class AppFlowAttribute(
    val flowName: String?,
    val key: String?,
    val value: String?,
)
