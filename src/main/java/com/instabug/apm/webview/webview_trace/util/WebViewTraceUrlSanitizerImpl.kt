package com.instabug.apm.webview.webview_trace.util

internal class WebViewTraceUrlSanitizerImpl : WebViewTraceUrlSanitizer {

    /**
     * Sanitizes a URL string by ensuring it has a protocol.
     * - Leaves URLs with protocol-like prefixes unchanged (e.g., http://, https://, ftp://, ws://, etc.)
     * - Prepends 'https://' if no protocol is detected
     */
    private fun sanitizeUrlProtocol(url: String): String {
        val validProtocolRegex = Regex("^[a-z][a-z0-9+.-]*://.*", RegexOption.IGNORE_CASE)
        return if (url.contains(validProtocolRegex)) {
            url
        } else {
            "https://$url"
        }
    }

    override fun invoke(url: String?): String? {
        // Null input stays null.
        return url?.let { sanitizeUrlProtocol(it) }
    }
}
