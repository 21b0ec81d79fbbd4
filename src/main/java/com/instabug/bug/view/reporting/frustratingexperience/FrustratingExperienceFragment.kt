/*
 * Defines the reporting screen for frustrating-experience reports on top of the shared reporting
 * fragment. It gets its presenter from the service locator and supplies its own close and send
 * content descriptions, default hint and default title. It also hides the repro-steps disclaimer.
 * The companion factory builds the fragment and attaches the message as the "bug_message" argument
 * only when one is given.
 */
package com.instabug.bug.view.reporting.frustratingexperience

import android.os.Bundle
import android.view.View

import com.instabug.bug.R
import com.instabug.bug.di.ServiceLocator
import com.instabug.bug.view.reporting.BaseReportingFragment
import com.instabug.bug.view.reporting.IBaseReportingView.Presenter

/**
 * A reporting view containing view to report an event related to a frustrating moment in user experience.
 */
internal class FrustratingExperienceFragment : BaseReportingFragment<Presenter>() {

    override fun createPresenter(): Presenter = ServiceLocator.getReportingPresenter(this)

    override fun getCloseButtonContentDescription(): Int =
        R.string.ibg_core_ic_close_frustrating_experience_content_description

    override fun getSendButtonContentDescriptionTitle() =
        R.string.ibg_frustrating_experience_send_content_description

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        super.initViews(rootView, savedInstanceState)

        // Runs after the base setup has finished, so the disclaimer ends up hidden for this report
        // type whatever visibility the base view set.
        reproStepsDisclaimerTextView.visibility = View.GONE
    }

    override fun provideDefaultHintMessage(): String = getLocalizedString(R.string.IBGFrustratingExperienceHint)

    override fun provideDefaultTitle(): String = getLocalizedString(R.string.frustrating_experience_header)

    companion object {

        @JvmStatic
        fun newInstance(message: String?): FrustratingExperienceFragment {
            val fragment = FrustratingExperienceFragment()
            // A null message leaves arguments unset entirely, so the fragment then has no bundle
            // rather than an empty one.
            message?.let {
                val bundle = Bundle()
                bundle.putString("bug_message", it)
                fragment.arguments = bundle
            }
            return fragment
        }
    }
}
