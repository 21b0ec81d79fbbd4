package com.instabug.commons

import android.content.Context
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent

/**
 * The lifecycle hooks of a feature module, driven by the SDK core.
 */
interface PluginDelegate {
    fun init(context: Context)
    fun start(context: Context)
    fun wake()
    fun sleep()
    fun stop()
    fun handleSDKCoreEvent(sdkCoreEvent: IBGSdkCoreEvent)
}
