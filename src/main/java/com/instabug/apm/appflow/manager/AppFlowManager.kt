package com.instabug.apm.appflow.manager

import com.instabug.apm.appflow.model.AppFlowAttribute
import com.instabug.apm.model.TimeCaptureBoundModel

interface AppFlowManager {
    /** Starts or tears the feature down after its settings changed. */
    fun onStateChanged()
    fun start()
    fun onNewAppLaunch()
    fun startFlow(name: TimeCaptureBoundModel<String>)
    fun endFlow(name: TimeCaptureBoundModel<String>)
    fun setAttribute(attribute: TimeCaptureBoundModel<AppFlowAttribute>)
}
