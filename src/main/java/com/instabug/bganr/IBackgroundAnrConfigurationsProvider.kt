package com.instabug.bganr

/**
 * The background ANR settings.
 */
internal interface IBackgroundAnrConfigurationsProvider {
    val isEnabled: Boolean
    var isAvailable: Boolean
    val isAnrV2Enabled: Boolean
}
