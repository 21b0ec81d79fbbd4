/*
 * Logger extensions that turn App Flow API failures and state into readable messages, each filling
 * a fixed template by replacing %R-style placeholders with the given values. All but two log at
 * error level: a truncated flow name is logged as a warning and the dropped-flow count as a debug
 * line. Null flow names and keys are replaced by empty strings, so a null name shows as empty
 * quotes rather than as the word null.
 */
package com.instabug.apm.appflow.log

import com.instabug.apm.logger.internal.Logger

fun Logger.logAPMSdkDisabled(apiName: String) {
    e(
        "%R wasn't called. Please make sure to enable APM first by following the instructions at this link: https://docs.example/reference#enable-or-disable-apm"
            .replace("%R", apiName)
    )
}
fun Logger.logFeatureBEDisabled(apiName: String) {
    e(
        "%R wasn't called as the feature seems to be disabled for your Instabug company account. Please contact support for more information."
            .replace("%R", apiName)
    )
}

fun Logger.logAttributeKeyIsNullOrEmpty(flowName: String?) {
    e(
        "Flow attribute wasn't added to \"%R\". Flow attribute key can't be null or empty string."
            .replace("%R", flowName ?: "")
    )
}

fun Logger.logAttributeKeyExceededMaxLength(flowName: String?, key: String?) {
    // The numbered placeholders are replaced one at a time, the key into %R1 and then the flow
    // name into %R2. With flowName "checkout" and a null key, the message reads Flow attribute ""
    // wasn't added to "checkout".
    e(
        "Flow attribute \"%R1\" wasn't added to \"%R2\" as it was too long. Please limit attribute key names to 30 characters."
            .replace("%R1", key ?: "" )
            .replace("%R2", flowName ?: "" )
    )
}

fun Logger.logAttributeValueIsEmpty(flowName: String?, key: String?) {
    e(
        "Flow attribute \"%R1\" wasn't added to \"%R2\". Flow attribute value can't be empty string."
            .replace("%R1", key ?: "" )
            .replace("%R2", flowName ?: "" )
    )
}

fun Logger.logAttributeValueExceededMaxLength(flowName: String?, key: String?) {
    e(
        "Flow attribute \"%R1\" wasn't added to \"%R2\" as it was too long. Please limit attribute value names to 60 characters."
            .replace("%R1", key ?: "" )
            .replace("%R2", flowName ?: "" )
    )
}

/**
 * maxCount is written as decimal text, so a maxCount of 5 ends the message with "up to 5
 * attributes to the same flow".
 */
fun Logger.logAttributesExceededMaxAllowedCount(flowName: String?, key: String?, maxCount: Int) {
    e(
        "Flow attribute \"%R1\" wasn't added to \"%R2\". Max allowed trace attributes reached. Please note that you can add up to %R3 attributes to the same flow"
            .replace("%R1", key ?: "" )
            .replace("%R2", flowName ?: "" )
            .replace("%R3", maxCount.toString() )
    )
}

fun Logger.logAttributeWasNotAddedNoMatchingActiveFlow(name: String) {
    e(
        "Can’t set flow attribute, No flow existing with name %R, please start the flow by calling startFlow first."
            .replace("%R", name)
    )
}

fun Logger.logForceAbandonedFlow(name: String) {
    e(
        "A flow with name %R already started, It will be abandoned and a new flow with the same name will be started."
            .replace("%R", name)
    )
}

/**
 * Takes no argument because there is no usable name to put in the message, and the template has no
 * placeholder.
 */
fun Logger.logFlowNameIsNullOrEmpty() {
    e(
        "flow wasn't created. flow name can't be empty or null."
    )
}

/**
 * Logged through w as a warning, unlike the other flow-name messages here, which use e.
 */
fun Logger.logFlowNameTruncated(name: String) {
    w(
        "Flow %R was truncated as it was too long. Please limit trace names to 150 characters. please refer to the docs (https://docs.example/docs/android-app-flows)"
            .replace("%R", name)
    )
}

fun Logger.logFlowNotEndedNoMatchingActiveFlow(name: String) {
    e(
        "Can’t end flow, No flow existing with name %R, please start the flow by calling startFlow first."
            .replace("%R", name)
    )
}

fun Logger.logDroppedFlows(dropCount: Int) {
    d(
        "Flows dropped count: %R"
            .replace("%R", dropCount.toString())
    )
}
