/*
 * Shows one user consent as a checkbox row in a RecyclerView. bind fills the row from a
 * UserConsent. It draws the checkbox with a selector tinted in the primary color and writes each
 * toggle back into the item. It shows the required marker only for mandatory items and applies the
 * theme's secondary text style. The item holds the checked state, so a recycled row shows its new
 * item's state rather than what it showed before.
 */
package com.instabug.bug.view.reporting

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.instabug.bug.R
import com.instabug.bug.userConsent.UserConsent
import com.instabug.library.core.InstabugCore
import com.instabug.library.model.IBGTheme
import com.instabug.library.util.ThemeApplier

class ConsentItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each view is looked up on first use and then reused every time the holder is rebound.
     */
    private val consentCheckBox: CheckBox by lazy { view.findViewById(R.id.cb_consent) }
    private val requiredLayout: LinearLayout by lazy { view.findViewById(R.id.layout_required) }
    private val requiredImage: AppCompatImageView by lazy { view.findViewById(R.id.required_iv) }
    private val checkBoxTextView: TextView by lazy { view.findViewById(R.id.tv_checkbox) }
    private val consentRootView: LinearLayout by lazy { view.findViewById(R.id.consent_root_layout) }
    private val requiredTextView: TextView by lazy { view.findViewById(R.id.required_tv) }

    private fun applyTheme(
        theme: IBGTheme?,
        checkBoxTv: TextView,
        requiredTv: TextView,
        requiredIv: ImageView
    ) {
        ThemeApplier.applySecondaryTextStyle(checkBoxTv, theme)
        ThemeApplier.applySecondaryTextStyle(requiredTv, theme)
        // Only a non-transparent secondary color tints the required icon; otherwise the icon's
        // tint is left unchanged.
        theme?.secondaryTextColor?.takeIf { it != Color.TRANSPARENT }?.let {
            requiredIv.setColorFilter(it)
        }
    }

    private fun renderConsentCheckBox(
        item: UserConsent,
        onMandatoryCheckStateChanged: OnMandatoryCheckStateChanged,
    ) = with(consentCheckBox) {
        setIBGSelectorDrawable(this)
        // The former item's listener is dropped first, so showing this item's state leaves it alone.
        this.setOnCheckedChangeListener(null)
        this.isChecked = item.isChecked
        // Each toggle is stored on the item, and only mandatory items invoke the callback, so the
        // owner hears about changes to required consents alone.
        this.setOnCheckedChangeListener { _, isChecked ->
            item.isChecked = isChecked
            if (item.isMandatory) {
                onMandatoryCheckStateChanged.invoke()
            }
        }
        // The with block yields the item, so renderConsentCheckBox returns the bound UserConsent;
        // bind does not use that value.
        return@with item
    }

    private fun setIBGSelectorDrawable(checkBox: CheckBox) {
        val selectorDrawable = StateListDrawable().apply {
            addState(
                intArrayOf(-android.R.attr.state_checked),
                AppCompatResources.getDrawable(checkBox.context, R.drawable.ic_unchecked)
            )

            // Only the checked icon is tinted with the primary color; the unchecked icon keeps the
            // colors of its own drawable.
            AppCompatResources.getDrawable(checkBox.context, R.drawable.ic_checked)
                ?.also {
                    DrawableCompat.setTintList(
                        it,
                        ColorStateList.valueOf(InstabugCore.getPrimaryColor())
                    )
                }.also { addState(intArrayOf(android.R.attr.state_checked), it) }
        }

        checkBox.buttonDrawable = selectorDrawable
    }

    fun bind(item: UserConsent, onMandatoryCheckStateChanged: OnMandatoryCheckStateChanged, theme: IBGTheme?) {
        renderConsentCheckBox(item, onMandatoryCheckStateChanged)
        requiredLayout.visibility = if (item.isMandatory) View.VISIBLE else View.GONE
        // Tapping anywhere on the row flips the checkbox, which fires the listener set in
        // renderConsentCheckBox, so the item and callback update just as for a direct tap on the
        // box.
        consentRootView.setOnClickListener { consentCheckBox.isChecked = !consentCheckBox.isChecked }

        // A null description falls back to the default consent text.
        checkBoxTextView.text = item.description
            ?: view.context.getText(R.string.ibg_consent_default_description)

        applyTheme(theme, checkBoxTextView, requiredTextView, requiredImage)
    }
}
