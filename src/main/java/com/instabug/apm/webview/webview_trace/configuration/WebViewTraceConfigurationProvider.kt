package com.instabug.apm.webview.webview_trace.configuration

internal interface WebViewTraceConfigurationProvider {
    /**
     * Up to this ratio of the screen's diagonal, a WebView counts as a partial view.
     */
    val partialViewPercentage: Float
}
