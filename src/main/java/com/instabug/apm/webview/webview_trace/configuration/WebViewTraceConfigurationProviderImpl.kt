/*
 * Supplies the WebView partial-view ratio from a float preference.
 */
package com.instabug.apm.webview.webview_trace.configuration

import android.content.SharedPreferences
import com.instabug.apm.di.Provider

/**
 * Reads the APM preferences on each call; the default before there are any.
 */
internal class WebViewTraceConfigurationProviderImpl(
    private val preferencesProvider: Provider<SharedPreferences?>
) : WebViewTraceConfigurationProvider {

    /**
     * A null preferences object and a missing key both yield 0.5, while a stored 0.3 yields 0.3.
     */
    override val partialViewPercentage: Float
        get() = preferencesProvider()?.getFloat(KEY_PARTIAL_VIEW_PERCENTAGE, DEFAULT_PARTIAL_VIEW_PERCENTAGE)
            ?: DEFAULT_PARTIAL_VIEW_PERCENTAGE

    companion object {
        const val KEY_PARTIAL_VIEW_PERCENTAGE = "key_web_view_partial_view_percentage"
        const val DEFAULT_PARTIAL_VIEW_PERCENTAGE = 0.5f
    }
}
