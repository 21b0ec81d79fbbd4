package com.instabug.apm.networking

/**
 * Holds whether the network plugin (the build-time instrumentation that adds the network
 * interceptor to the app's HTTP clients) is installed; the instrumented code turns the flag on.
 */
object ApmNetworkInterceptorHelper {

    @Volatile
    private var pluginFlagEnabled = false

    @JvmStatic
    fun setPluginFlagEnabled(enabled: Boolean) {
        pluginFlagEnabled = enabled
    }

    @JvmStatic
    fun isPluginFlagEnabled(): Boolean = pluginFlagEnabled
}
