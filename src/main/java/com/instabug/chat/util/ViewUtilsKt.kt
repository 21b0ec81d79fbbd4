/*
 * Adds window insets to a view's padding. The shorter overloads funnel into the six-parameter one,
 * defaulting to keyboard, system bar and display cutout insets and no callback. It records the
 * padding once, then on each insets dispatch sets padding to those values plus the current insets
 * on the chosen sides, reports the insets to the callback and consumes them.
 */
package com.instabug.chat.util

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

private val allInsetsTypeApplied =
    WindowInsetsCompat.Type.ime() or
            WindowInsetsCompat.Type.systemBars() or
            WindowInsetsCompat.Type.displayCutout()

internal fun View.addSystemWindowInsetToPadding(
    left: Boolean,
    top: Boolean,
    right: Boolean,
    bottom: Boolean,
) = addSystemWindowInsetToPadding(left, top, right, bottom, allInsetsTypeApplied)

internal fun View.addSystemWindowInsetToPadding(
    left: Boolean,
    top: Boolean,
    right: Boolean,
    bottom: Boolean,
    callBack: ((insets: Insets?) -> Unit)?
) = addSystemWindowInsetToPadding(left, top, right, bottom, allInsetsTypeApplied, callBack)

internal fun View.addSystemWindowInsetToPadding(
    left: Boolean,
    top: Boolean,
    right: Boolean,
    bottom: Boolean,
    insetType: Int,
) = addSystemWindowInsetToPadding(left, top, right, bottom, insetType, null)

internal fun View.addSystemWindowInsetToPadding(
    left: Boolean,
    top: Boolean,
    right: Boolean,
    bottom: Boolean,
    insetType: Int,
    callBack: ((insets: Insets?) -> Unit)?
) {
    // Captured once, so repeated dispatches start from the same base instead of stacking insets on
    // earlier ones.
    val paddingLeft = this.paddingLeft
    val paddingTop = this.paddingTop
    val paddingRight = this.paddingRight
    val paddingBottom = this.paddingBottom

    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val safeInsets = windowInsets.getInsets(insetType)
        view.setPadding(
            paddingLeft.addInset(left, safeInsets.left),
            paddingTop.addInset(top, safeInsets.top),
            paddingRight.addInset(right, safeInsets.right),
            paddingBottom.addInset(bottom, safeInsets.bottom),
        )
        if (callBack != null) {
            callBack.invoke(safeInsets)
        }

        WindowInsetsCompat.CONSUMED
    }
}

/**
 * Negative insets count as zero: padding 8 with inset 24 gives 32, with -4 gives 8, and an
 * unchosen side stays 8.
 */
internal fun Int.addInset(applyInset: Boolean, inset: Int) = if (applyInset) {
    this + inset.coerceAtLeast(0)
} else {
    this
}
