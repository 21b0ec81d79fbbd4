package com.instabug.featuresrequest.utils

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.instabug.featuresrequest.R
import com.instabug.library.InstabugColorTheme
import com.instabug.library.core.InstabugCore

fun View.addSystemWindowInsetToPadding(
    left: Boolean,
    top: Boolean,
    right: Boolean,
    bottom: Boolean,
) {
    // Padding is captured once, so each inset dispatch adds to the original padding instead of
    // adding up. With top padding 16 and a top inset of 24, every dispatch gives 40, never 64.
    val initialLeft = paddingLeft
    val initialTop = paddingTop
    val initialRight = paddingRight
    val initialBottom = paddingBottom

    // The IME type is included, so bottom padding also grows by the keyboard height while the
    // keyboard is shown.
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val inset =
            insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout() or
                    WindowInsetsCompat.Type.ime(),
            )

        // apply the insets coerced to 0 as padding
        v.setPadding(
            initialLeft + (if (left) inset.left.coerceAtLeast(0) else 0),
            initialTop + (if (top) inset.top.coerceAtLeast(0) else 0),
            initialRight + (if (right) inset.right.coerceAtLeast(0) else 0),
            initialBottom + (if (bottom) inset.bottom.coerceAtLeast(0) else 0),
        )

        // consume all the insets as we already converted them to paddings
        return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
    }
}

/**
 * Sets the background color of a view based on the provided Instabug color theme.
 *
 * If the theme is [InstabugColorTheme.InstabugColorThemeLight], the view's background color will be set to
 * the primary color of the Instabug theme. Otherwise, it will be set to a default dark toolbar color.
 *
 * @receiver The view whose background color is to be changed.
 * @param instabugColorTheme The theme to be applied to the view, which determines its background color.
 */
fun View.setBackGroundColor(
    instabugColorTheme: InstabugColorTheme?,
) {
    // A null theme, or any theme other than light, gets the dark toolbar color.
    if (instabugColorTheme == InstabugColorTheme.InstabugColorThemeLight) {
        setBackgroundColor(InstabugCore.getPrimaryColor())
    } else {
        setBackgroundColor(
            ContextCompat.getColor(context, R.color.ib_fr_toolbar_dark_color),
        )
    }
}
