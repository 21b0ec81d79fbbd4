/*
 * Invoked as a function, it maps a nullable URL to a nullable result.
 */
package com.instabug.apm.webview.webview_trace.util

internal interface WebViewTraceUrlSanitizer {
    operator fun invoke(url: String?): String?
}
