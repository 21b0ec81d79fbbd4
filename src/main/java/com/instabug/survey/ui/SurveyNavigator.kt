package com.instabug.survey.ui

import androidx.fragment.app.FragmentManager
import com.instabug.survey.R
import com.instabug.survey.models.Survey
import com.instabug.survey.ui.survey.SurveyFragment

object SurveyNavigator {

    /** Shows the survey's page in the fragment container, in place of the welcome page. */
    @JvmStatic
    fun navigateToSurveyFromWelcomeScreen(fragmentManager: FragmentManager, survey: Survey) {
        fragmentManager.beginTransaction()
            .replace(R.id.instabug_fragment_container, SurveyFragment.newInstance(survey))
            .commit()
    }
}
