/*
 * Checks the web view size resolver and URL sanitizer from their service locator. A view counts as
 * full screen when its diagonal exceeds the configured share of the screen diagonal, and that
 * share is read from preferences on each call. The sanitizer adds https only to addresses without
 * a scheme.
 */
package com.instabug.apm.webview

import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.webview.webview_trace.configuration.WebViewTraceConfigurationProviderImpl
import com.instabug.apm.webview.webview_trace.di.WebViewTraceServiceLocator
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebViewTraceTest {

    @Test
    fun `size category from the configured percentage, and URL protocols`() {
        val app = RuntimeEnvironment.getApplication()
        InstabugApplicationProvider.init(app)
        val resolver = WebViewTraceServiceLocator.sizeEventResolver
        val (w, h) = app.resources.displayMetrics.run { widthPixels to heightPixels }
        assertEquals(true, resolver.isFullScreen(w, h))
        // Exactly half the diagonal equals the default percentage (0.5): partial.
        assertEquals(false, resolver.isFullScreen(w / 2, h / 2))
        // Two more pixels on each side push the diagonal just past half, so the view counts as
        // full screen.
        assertEquals(true, resolver.isFullScreen(w / 2 + 2, h / 2 + 2))

        ServiceLocator.getAPMSharedPreferences()!!.edit()
            .putFloat(WebViewTraceConfigurationProviderImpl.KEY_PARTIAL_VIEW_PERCENTAGE, 0.9f).commit()
        // With the share raised to 0.9, a view at 80 percent of each side is partial, while the
        // whole screen still counts as full.
        assertEquals(false, resolver.isFullScreen(w * 8 / 10, h * 8 / 10))
        assertEquals(true, resolver.isFullScreen(w, h))

        val sanitize = WebViewTraceServiceLocator.urlSanitizer
        assertEquals("https://example.com/a?b=c", sanitize("example.com/a?b=c"))
        assertEquals("ftp://files.example.com", sanitize("ftp://files.example.com"))
        // A scheme in any letter case is kept and the address returned as given; null passes
        // through as null.
        assertEquals("HTTP://Example.com", sanitize("HTTP://Example.com"))
        assertEquals(null, sanitize(null))
    }
}
