package com.instabug.apm.webview.webview_trace.util

import android.util.DisplayMetrics
import com.instabug.apm.di.Provider
import com.instabug.apm.util.rectangleDiagonalPercentage
import com.instabug.apm.webview.webview_trace.configuration.WebViewTraceConfigurationProvider
import com.instabug.library.diagnostics.IBGDiagnostics

/**
 * Resolves the size category of a WebView.
 */
internal class WebViewSizeEventResolver(
    private val screenDisplayMetricProvider: Provider<DisplayMetrics>,
    private val configurations: WebViewTraceConfigurationProvider
) {

    /**
     * Resolves full screen vs. partial view from the given dimensions.
     *
     * @param widthPx The pixel width of the WebView.
     * @param heightPx The pixel height of the WebView.
     * @return whether the WebView is full screen, or null if it could not be resolved.
     */
    fun isFullScreen(widthPx: Int, heightPx: Int): Boolean? {
        // Any exception from the metrics provider or the calculation is reported as non-fatal, and
        // the result is null instead of propagating.
        return try {
            val currentDisplay = screenDisplayMetricProvider()
            val rectDiagonalPercentage =
                rectangleDiagonalPercentage(widthPx.toDouble(), heightPx.toDouble(), currentDisplay)
            // The comparison is strict, so a percentage exactly equal to partialViewPercentage
            // counts as partial (false).
            rectDiagonalPercentage > configurations.partialViewPercentage
        } catch (e: Exception) {
            IBGDiagnostics.reportNonFatal(e, "failed to resolve WebView size category")
            null
        }
    }
}
