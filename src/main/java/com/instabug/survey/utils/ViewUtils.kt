package com.instabug.survey.utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Helper to apply system window insets directly onto view paddings.
 *
 * @param left Whether to apply left padding.
 * @param top Whether to apply top padding.
 * @param right Whether to apply right padding.
 * @param bottom Whether to apply bottom padding.
 */
fun View.addSystemWindowInsetToPadding(
    left: Boolean,
    top: Boolean,
    right: Boolean,
    bottom: Boolean
) {
    // Captured once, so each inset dispatch adds to the original padding instead of stacking on
    // the padding set by an earlier dispatch.
    val initialPadding = android.graphics.Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
    
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or 
                                           WindowInsetsCompat.Type.displayCutout() or 
                                           WindowInsetsCompat.Type.ime())
        
        // Only the chosen sides take insets; negative insets are clamped to zero.
        view.setPadding(
            initialPadding.left + if (left) insets.left.coerceAtLeast(0) else 0,
            initialPadding.top + if (top) insets.top.coerceAtLeast(0) else 0,
            initialPadding.right + if (right) insets.right.coerceAtLeast(0) else 0,
            initialPadding.bottom + if (bottom) insets.bottom.coerceAtLeast(0) else 0
        )
        
        // Consumed insets are not passed on to child views.
        WindowInsetsCompat.CONSUMED
    }
}
