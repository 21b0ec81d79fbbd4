/*
 * Concrete welcome screen built by newInstance. It tints the take-survey button with the primary
 * color, lets a close icon dismiss the survey through SurveyActivity, and feeds touches on the
 * survey container to GesturesHandler. View clicks run the base handler first and then check for
 * the close icon.
 */
package com.instabug.survey.ui.survey.welcomepage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import com.instabug.library.core.InstabugCore;
import com.instabug.survey.R;
import com.instabug.survey.ui.SurveyActivity;
import com.instabug.survey.ui.gestures.GesturesHandler;

public class WelcomeFragment extends WelcomeAbstractFragment
        implements View.OnTouchListener, GesturesHandler.GestureCallback {

    public void handleDismissButtonClicked() {
        close();
    }

    @Override
    public void initViews(View view, Bundle savedBundleInstance) {
        super.initViews(view, savedBundleInstance);

        ImageView dismiss = findViewById(R.id.survey_partial_close_btn);
        LinearLayout surveyContainer = findViewById(R.id.instabug_dialog_survey_container);

        // binding
        if (surveyContainer != null) {
            // Touches on the container go to onTouch and from there to the gesture handler.
            surveyContainer.setOnTouchListener(this);
        }

        if (dismiss != null) {
            dismiss.setOnClickListener(this);
        }
    }

    @Override
    public @ColorInt
    int getTakeSurveyButtonColor() {
        return InstabugCore.getPrimaryColor();
    }

    @Override
    public void close() {
        // Close does nothing unless both an activity and a survey exist; the host activity is cast
        // to SurveyActivity to dismiss the survey.
        if (getActivity() != null && survey != null) {
            ((SurveyActivity) getActivity()).dismissSurvey(survey);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        GesturesHandler.handle(v, ev, true, true, this);
        // Returning true consumes every touch on the container, whatever the gesture handler did
        // with it.
        return true;
    }

    @Override
    public void onClick() {
        // Gesture clicks are ignored on the welcome page
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.survey_partial_close_btn) {
            handleDismissButtonClicked();
        }
    }
}
