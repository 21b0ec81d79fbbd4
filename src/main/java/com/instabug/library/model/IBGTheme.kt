package com.instabug.library.model

import android.graphics.Typeface

/**
 * The app's own look for the SDK's screens. A colour of 0 or a null font means "not set": the
 * screens then use their defaults.
 */
class IBGTheme(
    var primaryTextColor: Int = 0,
    var secondaryTextColor: Int = 0,
    var backgroundColor: Int = 0,
    var primaryTextFont: Typeface? = null,
    var secondaryTextFont: Typeface? = null,
    var ctaTextFont: Typeface? = null,
    var primaryTextStyle: Int = Typeface.NORMAL,
    var secondaryTextStyle: Int = Typeface.NORMAL,
    var ctaTextStyle: Int = Typeface.NORMAL,
)
