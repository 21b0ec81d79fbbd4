/*
 * Shares the WebView trace configuration, URL sanitizer and size event resolver, each built on
 * first access. The resolver gets the same configuration instance, so both read one source for the
 * partial-view ratio.
 */
package com.instabug.apm.webview.webview_trace.di

import android.util.DisplayMetrics
import com.instabug.apm.di.Provider
import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.webview.webview_trace.configuration.WebViewTraceConfigurationProvider
import com.instabug.apm.webview.webview_trace.configuration.WebViewTraceConfigurationProviderImpl
import com.instabug.apm.webview.webview_trace.util.WebViewSizeEventResolver
import com.instabug.apm.webview.webview_trace.util.WebViewTraceUrlSanitizer
import com.instabug.apm.webview.webview_trace.util.WebViewTraceUrlSanitizerImpl

internal object WebViewTraceServiceLocator {

    val configurationProvider: WebViewTraceConfigurationProvider by lazy {
        // The lambda asks the service locator for the APM preferences on every read, so a null
        // result at one moment does not stick.
        WebViewTraceConfigurationProviderImpl { ServiceLocator.getAPMSharedPreferences() }
    }

    val urlSanitizer: WebViewTraceUrlSanitizer by lazy { WebViewTraceUrlSanitizerImpl() }

    // The metrics are read on each resolve; without a context the resolve fails and gives null.
    val sizeEventResolver by lazy {
        WebViewSizeEventResolver(
            Provider<DisplayMetrics> { ServiceLocator.getContext()!!.resources.displayMetrics },
            configurationProvider
        )
    }
}
