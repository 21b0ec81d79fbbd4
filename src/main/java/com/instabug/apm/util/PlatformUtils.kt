/*
 * Reads the current platform, using the early value from a context when the service locator has
 * one, and tells whether that platform is not Android.
 */
package com.instabug.apm.util

import com.instabug.apm.di.ServiceLocator
import com.instabug.library.settings.SettingsManager

private fun getCurrentPlatform(): Int {
    return ServiceLocator.getContext()?.let {
        SettingsManager.getInstance().getEarlyCurrentPlatform(it)
    } ?: SettingsManager.getInstance().currentPlatform
}

internal fun isCurrentPlatformCP(): Boolean {
    // Any platform value other than Android's counts as CP.
    return getCurrentPlatform() != SettingsManager.PLATFORM_ANDROID
}
