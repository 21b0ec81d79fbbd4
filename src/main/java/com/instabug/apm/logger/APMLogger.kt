/*
 * Static, Java-callable shortcut to the service locator's APM logger for SDK-protected messages.
 */
package com.instabug.apm.logger

import com.instabug.apm.di.ServiceLocator

object APMLogger {
    @JvmStatic
    fun logSDKProtected(message: String) = ServiceLocator.getApmLogger().logSDKProtected(message)
}
