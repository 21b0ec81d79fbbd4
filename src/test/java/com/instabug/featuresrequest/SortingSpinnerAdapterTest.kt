/*
 * Checks the rows SortingSpinnerAdapter builds and the setBackGroundColor extension for the
 * toolbar. getView gives a TextView with the item text. getDropDownView gives a RadioButton that
 * is checked only at the selected position, which starts at 0 and moves with setSelectedPosition.
 * The second test applies light, dark and null themes to plain views and reads back the background
 * colour.
 */
package com.instabug.featuresrequest

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import com.instabug.featuresrequest.ui.featuresmain.SortingSpinnerAdapter
import com.instabug.featuresrequest.utils.setBackGroundColor
import com.instabug.library.InstabugColorTheme
import com.instabug.library.settings.SettingsManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SortingSpinnerAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun rowsShowItemsAndTheSelectedRowIsChecked() {
        val parent = FrameLayout(context)
        val adapter = SortingSpinnerAdapter(
            context, R.layout.ib_fr_sorting_spinner_item, R.layout.ib_fr_sorting_spinner_dropdown_item,
            arrayListOf("Top rated", "Recently updated"),
        )
        assertEquals("Recently updated", (adapter.getView(1, null, parent) as TextView).text)

        val first = adapter.getDropDownView(0, null, parent) as RadioButton
        val second = adapter.getDropDownView(1, null, parent) as RadioButton
        // Before any selection, the first row is the checked one.
        assertEquals(listOf("Top rated", true, false), listOf(first.text, first.isChecked, second.isChecked))

        adapter.setSelectedPosition(1)
        // The earlier rows are passed back as convertView, so reused views must also pick up the
        // new selection.
        assertEquals(false, (adapter.getDropDownView(0, first, parent) as RadioButton).isChecked)
        assertEquals(true, (adapter.getDropDownView(1, second, parent) as RadioButton).isChecked)
    }

    @Test
    fun toolbarTakesPrimaryColourInLightThemeElseDarkColour() {
        // Magenta is used so the primary colour cannot be mistaken for the dark toolbar colour.
        SettingsManager.getInstance().primaryColor = Color.MAGENTA
        val dark = context.getColor(R.color.ib_fr_toolbar_dark_color)
        val colours = listOf(InstabugColorTheme.InstabugColorThemeLight, InstabugColorTheme.InstabugColorThemeDark, null)
            .map { theme -> (View(context).apply { setBackGroundColor(theme) }.background as ColorDrawable).color }
        // Only the light theme takes the primary colour; the dark theme and a null theme both get
        // the dark colour.
        assertEquals(listOf(Color.MAGENTA, dark, dark), colours)
    }
}
