package com.instabug.bug.view.reporting

/**
 * Called when the reporter checks or unchecks a mandatory consent.
 */
fun interface OnMandatoryCheckStateChanged {
    fun invoke()
}
