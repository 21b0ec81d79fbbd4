/*
 * Feeds consent rows to a RecyclerView from the list passed in. It inflates the same row layout
 * for every holder and binds each position to its UserConsent, passing one shared callback and
 * theme to every row.
 */
package com.instabug.bug.view.reporting

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.instabug.bug.R
import com.instabug.bug.userConsent.UserConsent
import com.instabug.library.model.IBGTheme

/**
 * Custom RecyclerView Adapter
 * [ConsentsRecyclerViewAdapter] that allows to:
 * bind view holder
 * set number of items
 */
class ConsentsRecyclerViewAdapter(
    private val items: List<UserConsent>,
    private val onCheckedStateChanged: OnMandatoryCheckStateChanged,
    private val theme: IBGTheme?,
) : RecyclerView.Adapter<ConsentItemViewHolder>() {
    override fun onBindViewHolder(holder: ConsentItemViewHolder, position: Int) {
        // Rebinding a recycled holder replaces the previous item's state and listener.
        holder.bind(items[position], onCheckedStateChanged, theme)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.ibg_bug_consent_list_item,
            parent,
            false
        )
        return ConsentItemViewHolder(view)
    }

    override fun getItemCount(): Int = items.size
}
