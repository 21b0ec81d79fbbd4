/*
 * Feeds a spinner of sort options. The closed spinner shows each string as a plain text row. The
 * open drop-down shows the same strings as radio buttons, with only the row at selectedPosition
 * checked. The adapter does not track the choice itself, so the caller passes it in through
 * setSelectedPosition.
 */
package com.instabug.featuresrequest.ui.featuresmain

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.TextView
import com.instabug.featuresrequest.R

class SortingSpinnerAdapter(
    private val context: Context,
    private val resource: Int,
    private val dropDownResource: Int,
    private val items: ArrayList<String>
) : ArrayAdapter<String>(context, resource, items) {
    /**
     * Starts at 0, so the first row shows as checked until setSelectedPosition is called; the
     * value is not range-checked.
     */
    private var selectedPosition: Int = 0

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(dropDownResource, parent, false)

        view?.findViewById<RadioButton>(R.id.spinnerDropDownItemRadioButton)?.apply {
            text = items[position]
            // Rows are reused through convertView, so the checked state is set on every bind to
            // clear a check left over from another position.
            isChecked = position == selectedPosition
        }

        return view ?: super.getView(position, null, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view =
            convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)

        view?.findViewById<TextView>(R.id.spinnerItemTextView)?.apply {
            text = items[position]
        }

        return view ?: super.getView(position, null, parent)
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }
}
