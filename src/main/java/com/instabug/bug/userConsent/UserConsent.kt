package com.instabug.bug.userConsent

/**
 * A consent that the reporter is asked for. A null description shows the default text.
 */
class UserConsent(
    val description: String?,
    val isMandatory: Boolean,
    var isChecked: Boolean = false,
)
