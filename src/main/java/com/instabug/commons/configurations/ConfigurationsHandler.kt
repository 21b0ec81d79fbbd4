package com.instabug.commons.configurations

/**
 * Applies a module's part of the features response and of the repro modes.
 */
interface ConfigurationsHandler {

    fun handleConfiguration(configuration: String?)

    fun migrateCurrentConfiguration()

    /**
     * Repro modes by module key; modules without repro settings ignore them.
     */
    fun handle(modesMap: Map<Int, Int>?) {
        // Nothing to apply by default.
    }
}
