package com.instabug.survey.ui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.instabug.library._InstabugActivity
import com.instabug.survey.R
import com.instabug.survey.models.Survey
import com.instabug.survey.ui.survey.welcomepage.WelcomeAbstractFragment

/**
 * Hosts a survey's pages in its fragment container, starting with the welcome page of the survey
 * in its [KEY_SURVEY] extra.
 */
class SurveyActivity : FragmentActivity(), _InstabugActivity {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.instabug_fragment_container })
        @Suppress("DEPRECATION")
        val survey = intent.getSerializableExtra(KEY_SURVEY) as? Survey
        if (savedInstanceState == null && survey != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.instabug_fragment_container, WelcomeAbstractFragment.newInstance(survey))
                .commit()
        }
    }

    /** Closes the survey's screen. */
    fun dismissSurvey(survey: Survey) {
        finish()
    }

    companion object {
        const val KEY_SURVEY = "survey"
    }
}
