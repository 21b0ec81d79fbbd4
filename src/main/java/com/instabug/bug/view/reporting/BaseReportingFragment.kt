/*
 * Fills the report screen from the presenter that onCreate takes from the subclass, and keeps the
 * send button in step with the consents. The consents list fetched in initViews is stored in a
 * field and passed to the adapter along with updateSendButton as its callback. The button state is
 * therefore recomputed from the same objects the adapter shows, and initViews ends with one such
 * call to set the starting state.
 */
package com.instabug.bug.view.reporting

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.instabug.bug.R
import com.instabug.bug.configurations.BugReportingConfigurationsProviderImpl
import com.instabug.bug.userConsent.UserConsent
import com.instabug.library.core.ui.InstabugBaseFragment
import com.instabug.library.settings.SettingsManager

/**
 * A report screen: its title, the message field with the presenter's hint (and the "bug_message"
 * argument as text), the repro steps disclaimer (shown while repro steps are on), the consents
 * list, and the close and send buttons with the subclass's content descriptions. Send stays
 * disabled while a mandatory consent is unchecked.
 */
abstract class BaseReportingFragment<P : IBaseReportingView.Presenter> :
    InstabugBaseFragment<P>(), IBaseReportingView.View {

    /**
     * Assigned in initViews; because it is lateinit, reading it any earlier throws.
     */
    protected lateinit var reproStepsDisclaimerTextView: TextView

    private var consents: List<UserConsent> = emptyList()

    /**
     * Null until initViews runs, so updateSendButton changes nothing before then.
     */
    private var sendButton: View? = null

    protected abstract fun createPresenter(): P

    @StringRes
    protected abstract fun getCloseButtonContentDescription(): Int

    @StringRes
    protected abstract fun getSendButtonContentDescriptionTitle(): Int

    override fun getLayout(): Int = R.layout.ibg_bug_fragment_reporting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews reads the presenter with safe calls, so if it is null there, title and hint
        // are null and the consents are empty.
        presenter = createPresenter()
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        ViewCompat.requireViewById<TextView>(rootView, R.id.ibg_bug_tv_title).text = presenter?.getTitle()
        ViewCompat.requireViewById<EditText>(rootView, R.id.ibg_bug_et_message).apply {
            hint = presenter?.getMessageHint()
            arguments?.getString("bug_message")?.let { setText(it) }
        }
        reproStepsDisclaimerTextView = ViewCompat.requireViewById(rootView, R.id.ibg_bug_tv_repro_steps_disclaimer)
        reproStepsDisclaimerTextView.visibility =
            if (BugReportingConfigurationsProviderImpl.isReproStepsEnabled()) View.VISIBLE else View.GONE
        ViewCompat.requireViewById<ImageButton>(rootView, R.id.ibg_bug_btn_close).apply {
            contentDescription = getLocalizedString(getCloseButtonContentDescription())
            // Closing goes through the back dispatcher, so the registered back callbacks decide
            // what happens.
            setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        }
        sendButton = ViewCompat.requireViewById<ImageButton>(rootView, R.id.ibg_bug_btn_send).apply {
            contentDescription = getLocalizedString(getSendButtonContentDescriptionTitle())
        }
        // A null presenter gives an empty list, which leaves send enabled.
        consents = presenter?.getConsents().orEmpty()
        ViewCompat.requireViewById<RecyclerView>(rootView, R.id.ibg_bug_rv_consents).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ConsentsRecyclerViewAdapter(
                consents,
                { updateSendButton() },
                SettingsManager.getInstance().ibgTheme
            )
        }
        updateSendButton()
    }

    private fun updateSendButton() {
        // Example: with one mandatory and one optional consent, both unchecked, send is disabled.
        // Checking the mandatory one enables it, whatever the state of the optional one.
        sendButton?.isEnabled = consents.none { it.isMandatory && !it.isChecked }
    }
}
