/*
 * Drives ConsentsRecyclerViewAdapter by hand, with no layout pass, to check how each consent row
 * is bound: checkbox state, the required marker on mandatory items, the description with its
 * default fallback, theme colours, and what tapping a row changes. Rows are made by creating one
 * holder per position and binding it directly, so the assertions read bound views and not anything
 * RecyclerView lays out. The callback given to the adapter counts changes to mandatory consents
 * only.
 */
package com.instabug.bug.view.reporting

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.instabug.bug.R
import com.instabug.bug.userConsent.UserConsent
import com.instabug.library.model.IBGTheme
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConsentsRecyclerViewAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns one freshly created and bound row view per consent, in list order, after asserting
     * that the adapter reports one item per consent. The RecyclerView only serves as the inflation
     * parent and is never attached or measured.
     */
    private fun rows(consents: List<UserConsent>, theme: IBGTheme?, onMandatory: () -> Unit = {}): List<View> {
        val adapter = ConsentsRecyclerViewAdapter(consents, { onMandatory() }, theme)
        assertEquals(consents.size, adapter.itemCount)
        val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        return consents.indices.map { position ->
            adapter.onCreateViewHolder(parent, 0)
                .also { adapter.onBindViewHolder(it, position) }.itemView
        }
    }

    @Test
    fun rowsShowCheckStateRequiredMarkerAndThemeAndReportMandatoryChanges() {
        val consents = listOf(
            UserConsent("Share my logs", isMandatory = true),
            UserConsent(null, isMandatory = false, isChecked = true),
        )
        var mandatoryChanges = 0
        // Destructuring gives the first row (mandatory, unchecked) and the second row (optional,
        // pre-checked). The lambda counts the adapter's mandatory-change callbacks.
        val (mandatory, optional) = rows(consents, IBGTheme(secondaryTextColor = Color.RED)) { mandatoryChanges++ }

        assertFalse(mandatory.findViewById<CheckBox>(R.id.cb_consent).isChecked)
        assertEquals(View.VISIBLE, mandatory.findViewById<View>(R.id.layout_required).visibility)
        val text = mandatory.findViewById<TextView>(R.id.tv_checkbox)
        assertEquals("Share my logs", text.text.toString())
        assertEquals(Color.RED, text.currentTextColor)
        assertEquals(Color.RED, mandatory.findViewById<TextView>(R.id.required_tv).currentTextColor)
        // A non-null colour filter on the required icon shows that the red secondary colour
        // reached the icon as well as the texts.
        assertNotNull(mandatory.findViewById<ImageView>(R.id.required_iv).colorFilter)
        assertTrue(optional.findViewById<CheckBox>(R.id.cb_consent).isChecked)
        assertEquals(View.GONE, optional.findViewById<View>(R.id.layout_required).visibility)

        // Tapping a row's root toggles the UserConsent object itself. The mandatory consent
        // becomes checked and fires the callback once. The optional consent becomes unchecked and
        // leaves the count at 1.
        mandatory.findViewById<View>(R.id.consent_root_layout).performClick()
        assertTrue(consents[0].isChecked)
        assertEquals(1, mandatoryChanges)
        optional.findViewById<View>(R.id.consent_root_layout).performClick()
        assertFalse(consents[1].isChecked)
        assertEquals(1, mandatoryChanges)
    }

    @Test
    fun aRecycledRowLeavesItsFormerConsentAlone() {
        val consents = listOf(UserConsent("a", isMandatory = true), UserConsent("b", isMandatory = false, isChecked = true))
        var mandatoryChanges = 0
        val adapter = ConsentsRecyclerViewAdapter(consents, { mandatoryChanges++ }, null)
        val holder = adapter.onCreateViewHolder(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }, 0)
        // Binding the same holder to position 0 and then to position 1 simulates recycling. The
        // checkbox must show consent b's checked state without the rebind writing into consent a
        // or firing the mandatory callback.
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)

        assertTrue(holder.itemView.findViewById<CheckBox>(R.id.cb_consent).isChecked)
        assertFalse(consents[0].isChecked)
        assertEquals(0, mandatoryChanges)
    }

    @Test
    fun missingDescriptionAndTransparentColourKeepTheDefaults() {
        // A transparent secondary colour must behave like no theme at all: the default description
        // string is shown, the icon gets no colour filter, and the text colour matches the
        // unthemed row.
        val (transparent, noTheme) = rows(listOf(UserConsent(null, isMandatory = true)), IBGTheme(secondaryTextColor = Color.TRANSPARENT)) +
            rows(listOf(UserConsent(null, isMandatory = true)), null)

        val default = context.getString(R.string.ibg_consent_default_description)
        assertEquals(default, transparent.findViewById<TextView>(R.id.tv_checkbox).text.toString())
        assertNull(transparent.findViewById<ImageView>(R.id.required_iv).colorFilter)
        assertEquals(
            noTheme.findViewById<TextView>(R.id.tv_checkbox).currentTextColor,
            transparent.findViewById<TextView>(R.id.tv_checkbox).currentTextColor
        )
    }
}
