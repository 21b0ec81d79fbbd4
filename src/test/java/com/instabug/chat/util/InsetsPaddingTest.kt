/*
 * Checks that three addSystemWindowInsetToPadding helpers, from chat, feature requests and
 * surveys, add the system-bar insets to the view's starting padding on the chosen sides only.
 * Insets are dispatched twice, which shows that padding is computed from the original values and
 * not added onto the last result. With insets of 4, 24, 8 and 40 and the right side skipped,
 * padding of 16 on each side becomes 20, 40, 16 and 56. The chat helper also passes the insets to
 * its callback.
 */
package com.instabug.chat.util

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.instabug.featuresrequest.utils.addSystemWindowInsetToPadding as addFeaturesRequestInsets
import com.instabug.survey.utils.addSystemWindowInsetToPadding as addSurveyInsets

@RunWith(RobolectricTestRunner::class)
class InsetsPaddingTest {

    @Test
    fun chosenSidesAddInsetsToTheOriginalPadding() {
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(4, 24, 8, 40))
            .build()
        var seen: Insets? = null
        val helpers = listOf<View.() -> Unit>(
            { addSystemWindowInsetToPadding(true, true, false, true) { seen = it } },
            { addFeaturesRequestInsets(true, true, false, true) },
            { addSurveyInsets(true, true, false, true) },
        )
        helpers.forEach { addInsets ->
            val view = View(RuntimeEnvironment.getApplication()).apply { setPadding(16, 16, 16, 16) }
            view.addInsets()
            repeat(2) { ViewCompat.dispatchApplyWindowInsets(view, insets) }
            assertEquals(listOf(20, 40, 16, 56), listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))
        }
        assertEquals(Insets.of(4, 24, 8, 40), seen)
    }
}
