/*
 * Styles the chat notification bar, covering the reply and dismiss buttons, the sender name and
 * message text, and the layout background. Values come from the SDK IBGTheme when it is set, with
 * light or dark defaults chosen from the Instabug color theme otherwise. applyNotificationBarTheme
 * resolves the optional custom font once and passes it to each styler. Each styler looks up its
 * child view by id and silently skips it when the view is absent. Typeface precedence is the theme
 * font, then the custom font, then the view's current typeface. A theme color that is null or 0
 * counts as unset.
 */
package com.instabug.chat.notification

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.instabug.bug.R
import com.instabug.library.BuildFieldsProvider
import com.instabug.library.Instabug
import com.instabug.library.InstabugColorTheme
import com.instabug.library.core.InstabugCore
import com.instabug.library.model.IBGTheme
import com.instabug.library.settings.SettingsManager
import com.instabug.library.util.InstabugSDKLogger

/**
 * Applies theme to the chat notification bar view
 */
internal fun applyNotificationBarTheme(view: View?) {
    // A null view returns without styling anything.
    view ?: return
    // Resolved once and shared by all four text stylers.
    val customTypeface: Typeface? = view.context.getCustomFont()
    view.styleReplyButton(customTypeface)
    view.styleDismissButton(customTypeface)
    view.styleSenderNameTextView(customTypeface)
    view.styleSenderMessageTextView(customTypeface)
    view.setLayoutBackground()
}

internal fun Context?.getCustomFont(): Typeface? {
    var customTypeface: Typeface? = null
    // The font is loaded only when CUSTOM_FONT is enabled. Any exception from the load is logged
    // as a warning and yields null, and a null context also yields null.
    if (InstabugCore.isFeatureEnabled("CUSTOM_FONT")) {
        runCatching {
            this?.let {
                customTypeface = ResourcesCompat.getFont(it, R.font.instabug_custom_font)
            }
        }.onFailure {
            InstabugSDKLogger.w(
                "IBG-BR",
                "Chats notification view: custom font not overridden"
            )
        }
    }
    return customTypeface
}

/**
 * The light value is chosen only for the light Instabug theme; any other theme gets the dark
 * value.
 */
private fun getDefaultColor(lightColor: Int, darkColor: Int) =
    if (Instabug.getTheme() == InstabugColorTheme.InstabugColorThemeLight) lightColor else darkColor

/**
 * Read fresh from settings on every call, since each styler fetches the theme itself.
 */
private fun getIbgTheme(): IBGTheme? = SettingsManager.getInstance().ibgTheme

private fun View.setLayoutBackground() {
    val ibgTheme = getIbgTheme()
    val relativeLayout: RelativeLayout? = findViewById(R.id.instabug_notification_layout)

    relativeLayout?.setBackgroundColor(
        if (ibgTheme?.backgroundColor == null || ibgTheme.backgroundColor == 0) {
            getDefaultColor(
                lightColor = Color.WHITE,
                darkColor = -12434878
            )
        } else {
            ibgTheme.backgroundColor
        }
    )
}

/**
 * Sets notification bar reply button style
 */
private fun View.styleReplyButton(customTypeface: Typeface?) =
    this.findViewById<Button>(R.id.replyButton)?.run {
        // Style runs before colors, and the two steps touch separate properties, so their order
        // does not change the result.
        this.setReplyButtonStyle(customTypeface)
        this.setReplyButtonColors()
    }

private fun Button.setReplyButtonStyle(customTypeface: Typeface?) {
    val ibgTheme = getIbgTheme()
    // With a theme present, its CTA font and style go through setTextViewStyle, with the custom
    // font as fallback. Only without a theme is the custom font set directly, and with both null
    // the typeface is left untouched.
    ibgTheme?.let {
        this.setTextViewStyle(
            ibgFont = ibgTheme.ctaTextFont,
            ibgStyle = ibgTheme.ctaTextStyle,
            customFont = customTypeface
        )
    } ?: customTypeface?.let {
        this.typeface = customTypeface
    }
}

private fun Button.setReplyButtonColors() {
    // The reply button is tinted with the SDK primary color and given white text, regardless of
    // IBGTheme.
    this.setBackgroundTintList(SettingsManager.getInstance().primaryColor)
    this.setTextColor(Color.WHITE)
}

/**
 * Sets notification bar dismiss button style
 */
private fun View.styleDismissButton(customTypeface: Typeface?) =
    this.findViewById<Button>(R.id.dismissButton)?.run {
        this.setDismissButtonStyle(customTypeface)
        this.setDismissButtonColors()
    }

private fun Button.setDismissButtonColors() {
    // The dismiss button uses a fixed white tint and a fixed text color that ignore both IBGTheme
    // and the light or dark setting.
    this.setBackgroundTintList(Color.WHITE)
    this.setTextColor(-6579301)
}

private fun Button.setDismissButtonStyle(customTypeface: Typeface?) {
    val ibgTheme = getIbgTheme()
    // Same precedence as the reply button: the theme's CTA font and style first, then the custom
    // font only when no theme exists.
    ibgTheme?.let {
        this.setTextViewStyle(
            ibgFont = ibgTheme.ctaTextFont,
            ibgStyle = ibgTheme.ctaTextStyle,
            customFont = customTypeface
        )
    } ?: customTypeface?.let {
        this.typeface = customTypeface
    }
}

/**
 * Sets notification bar sender message (message snippet) style
 */
private fun View.styleSenderMessageTextView(customTypeface: Typeface?) =
    this.findViewById<TextView>(R.id.senderMessageTextView)?.run {
        this.setSenderMessageStyle(customTypeface)
        this.setSenderMessageColor()
    }

private fun TextView.setSenderMessageColor() {
    val ibgTheme = getIbgTheme()
    this.setTextColor(
        if (ibgTheme?.secondaryTextColor == null || ibgTheme.secondaryTextColor == 0) {
            getDefaultColor(
                lightColor = -7697777,
                darkColor = -2631721
            )
        } else {
            ibgTheme.secondaryTextColor
        }
    )
}

private fun TextView.setSenderMessageStyle(customTypeface: Typeface?) {
    val ibgTheme = getIbgTheme()
    // With a theme present, the message text uses the theme's secondary font and style.
    ibgTheme?.let {
        this.setTextViewStyle(
            ibgFont = ibgTheme.secondaryTextFont,
            ibgStyle = ibgTheme.secondaryTextStyle,
            customFont = customTypeface
        )
    } ?: customTypeface?.let {
        this.typeface = customTypeface
    }
}

/**
 * Sets notification bar sender name style
 */
private fun View.styleSenderNameTextView(customTypeface: Typeface?) =
    this.findViewById<TextView>(R.id.senderNameTextView)?.run {
        this.setSenderNameStyle(customTypeface)
        this.setSenderNameTextColor()
    }

private fun TextView.setSenderNameTextColor() {
    val ibgTheme = getIbgTheme()
    this.setTextColor(
        if (ibgTheme?.primaryTextColor == null || ibgTheme.primaryTextColor == 0) {
            getDefaultColor(
                lightColor = -11908534,
                darkColor = Color.WHITE
            )
        } else {
            ibgTheme.primaryTextColor
        }
    )
}

private fun TextView.setSenderNameStyle(customTypeface: Typeface?) {
    val ibgTheme = getIbgTheme()
    // With a theme present, the sender name uses the theme's primary font and style.
    ibgTheme?.let {
        this.setTextViewStyle(
            ibgFont = ibgTheme.primaryTextFont,
            ibgStyle = ibgTheme.primaryTextStyle,
            customFont = customTypeface
        )
    } ?: customTypeface?.let {
        this.typeface = customTypeface
    }
}

private fun Button.setBackgroundTintList(color: Int) {
    // On API 21 and above the background tint list is set; on older versions the color is
    // multiplied onto the existing background drawable as a color filter.
    if (BuildFieldsProvider.provideBuildVersion() >= Build.VERSION_CODES.LOLLIPOP) {
        this.backgroundTintList = ColorStateList.valueOf(color)
    } else {
        this.background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }
}

/**
 * This is a generic method that sets style based on Instabug theme.
 * Otherwise, the custom font or the current typeface is used.
 */
private fun TextView.setTextViewStyle(ibgFont: Typeface?, ibgStyle: Int, customFont: Typeface?) {
    // The theme style int is always applied, even when the font falls back. For example, a null
    // theme font with custom font F calls setTypeface(F, ibgStyle), and with both null the current
    // typeface gets ibgStyle.
    this.setTypeface(ibgFont ?: customFont ?: this.typeface, ibgStyle)
}
