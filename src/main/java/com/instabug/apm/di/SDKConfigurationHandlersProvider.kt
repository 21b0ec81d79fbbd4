/*
 * Provides SDK configuration handlers as a one-element array holding the compose spans handler,
 * created on first invoke.
 */
package com.instabug.apm.di

import com.instabug.apm.compose.compose_spans.ComposeSpansServiceLocator
import com.instabug.apm.configuration.ConfigurationHandler

internal class SDKConfigurationHandlersProvider : Provider<Array<ConfigurationHandler>> {

    /**
     * Kotlin's default lazy is synchronized, so the array is built once even when calls run
     * concurrently.
     */
    private val sdkConfigurationHandlers: Array<ConfigurationHandler> by lazy {
        arrayOf(
            ComposeSpansServiceLocator.composeSpansConfigurationHandler
        )
    }

    override fun invoke(): Array<ConfigurationHandler> {
        return sdkConfigurationHandlers
    }
}
