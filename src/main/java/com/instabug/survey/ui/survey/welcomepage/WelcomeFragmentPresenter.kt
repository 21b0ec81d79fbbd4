package com.instabug.survey.ui.survey.welcomepage

import com.instabug.library.core.ui.BaseContract

class WelcomeFragmentPresenter(private val view: WelcomeFragmentContract.View) : BaseContract.Presenter {

    /** The welcome page shows or hides its powered-by footer. */
    fun handlePoweredByFooter() {
        view.handlePoweredByFooter()
    }
}
