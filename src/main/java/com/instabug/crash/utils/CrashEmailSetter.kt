package com.instabug.crash.utils

import com.instabug.library.model.State
import com.instabug.library.settings.SettingsManager

object CrashEmailSetter {

    /** Puts the user's email into [state] when one is set; otherwise leaves the state as it is. */
    @JvmStatic
    fun updateStateEmailIfNeeded(state: State): State = state.apply {
        SettingsManager.getInstance().userEmail?.takeIf { it.isNotBlank() }?.let { userEmail = it }
    }
}
