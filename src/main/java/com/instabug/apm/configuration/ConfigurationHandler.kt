package com.instabug.apm.configuration

import org.json.JSONObject

/**
 * Stores a feature's settings from the SDK configuration JSON; reset() brings them back to
 * their defaults.
 */
interface ConfigurationHandler {
    fun handleConfigurations(configsJson: JSONObject?)
    fun reset()
}
