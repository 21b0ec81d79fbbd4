/*
 * Builds the survey page in code from a Survey passed in its arguments bundle. newInstance stores
 * the survey under a private key, and onCreateView reads it back and stacks one TextView for the
 * title and one for each question in a vertical layout.
 */
package com.instabug.survey.ui.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.instabug.survey.models.Survey

/**
 * The survey's page: its title, then its questions, one per line.
 */
class SurveyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when the fragment has no arguments, so it must be created
        // through newInstance.
        @Suppress("DEPRECATION")
        val survey = requireArguments().getSerializable(KEY_SURVEY) as Survey
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            (listOf(survey.title) + survey.questions).forEach { line ->
                addView(TextView(context).apply { text = line })
            }
        }
    }

    companion object {
        private const val KEY_SURVEY = "survey"

        fun newInstance(survey: Survey) = SurveyFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_SURVEY, survey) }
        }
    }
}
