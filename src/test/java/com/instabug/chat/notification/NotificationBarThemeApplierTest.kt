/*
 * Checks applyNotificationBarTheme on the inflated chat notification bar. Background and text
 * colours come from IBGTheme when one is set, and otherwise from the light or dark defaults. The
 * reply button is tinted with the primary colour. Fonts come from the theme first and from the
 * custom font feature second. setUp clears the theme and sets blue as the primary colour, because
 * the settings singleton keeps values between tests.
 */
package com.instabug.chat.notification

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.instabug.bug.R
import com.instabug.library.Feature
import com.instabug.library.InstabugColorTheme
import com.instabug.library.core.InstabugCore
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import com.instabug.library.model.IBGTheme
import com.instabug.library.settings.SettingsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationBarThemeApplierTest {

    private val context = RuntimeEnvironment.getApplication()
    private val settings = SettingsManager.getInstance()

    @Before
    fun setUp() {
        InstabugApplicationProvider.init(context)
        settings.ibgTheme = null
        settings.primaryColor = Color.BLUE
    }

    private fun bar(): View = LayoutInflater.from(context).inflate(R.layout.instabug_lyt_chat_notification_bar, null)

    /**
     * Inflates a fresh bar on each call, so colours applied by an earlier call cannot carry into
     * the next check.
     */
    private fun themedBar() = bar().also { applyNotificationBarTheme(it) }

    /**
     * Reads, in this order, the layout background colour, the sender name colour and the sender
     * message colour.
     */
    private fun View.colors() = listOf(
        (findViewById<View>(R.id.instabug_notification_layout).background as ColorDrawable).color,
        findViewById<TextView>(R.id.senderNameTextView).currentTextColor,
        findViewById<TextView>(R.id.senderMessageTextView).currentTextColor,
    )

    private val View.reply get() = findViewById<Button>(R.id.replyButton)

    @Test
    fun coloursComeFromTheThemeOrLightAndDarkDefaults() {
        settings.theme = InstabugColorTheme.InstabugColorThemeLight
        val light = themedBar()
        assertEquals(listOf(Color.WHITE, -11908534, -7697777), light.colors())
        // The reply button takes its tint from the primary colour set in setUp and uses white
        // text.
        assertEquals(Color.BLUE, light.reply.backgroundTintList!!.defaultColor)
        assertEquals(Color.WHITE, light.reply.currentTextColor)
        val dismiss = light.findViewById<Button>(R.id.dismissButton)
        assertEquals(listOf(Color.WHITE, -6579301), listOf(dismiss.backgroundTintList!!.defaultColor, dismiss.currentTextColor))

        settings.theme = InstabugColorTheme.InstabugColorThemeDark
        assertEquals(listOf(-12434878, Color.WHITE, -2631721), themedBar().colors())

        // An IBGTheme overrides the dark theme chosen above: backgroundColor fills the layout,
        // primaryTextColor colours the name, and secondaryTextColor colours the message.
        settings.ibgTheme = IBGTheme(primaryTextColor = Color.RED, secondaryTextColor = Color.GREEN, backgroundColor = Color.YELLOW)
        assertEquals(listOf(Color.YELLOW, Color.RED, Color.GREEN), themedBar().colors())
    }

    @Test
    fun themeFontWinsOverCustomFont_customFontOnlyWhenEnabled() {
        // With no theme and custom font disabled, applying the theme keeps the layout's own
        // typeface.
        assertEquals(bar().reply.typeface, themedBar().reply.typeface)

        InstabugCore.setFeatureState("CUSTOM_FONT", Feature.State.ENABLED)
        val custom = ResourcesCompat.getFont(context, R.font.instabug_custom_font)
        assertNotNull(custom)
        assertEquals(custom, themedBar().reply.typeface)

        // CUSTOM_FONT is still enabled here. The theme's CTA font wins on the reply button, while
        // the null secondary font lets the message text fall back to the custom font.
        settings.ibgTheme = IBGTheme(ctaTextFont = Typeface.SERIF, secondaryTextFont = null)
        val bar = themedBar()
        assertEquals(Typeface.SERIF, bar.reply.typeface)
        assertEquals(custom, bar.findViewById<TextView>(R.id.senderMessageTextView).typeface)
    }
}
