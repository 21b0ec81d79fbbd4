package com.instabug.apm.uitrace.uihangs

import com.instabug.apm.cache.model.UiHangModel

/**
 * Adds up the dropped frames of a UI trace between start and stop.
 */
internal interface UiHangHandler {
    fun start()
    fun stop()
    fun getUiHangModel(): UiHangModel?
    fun clearUiHangModel()
}
