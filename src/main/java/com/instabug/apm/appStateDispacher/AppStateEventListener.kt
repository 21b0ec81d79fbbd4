/*
 * Receives the whole app's foreground and background moves from AppStateEventDispatcher.
 */
package com.instabug.apm.appStateDispacher

interface AppStateEventListener {
    fun onAppForeground()
    fun onAppBackground()
}
