/*
 * Shows the welcome screen that comes before a survey: a title, a subtitle and a take-survey
 * button, whose texts come from custom placeholders with localized defaults. The survey travels in
 * the fragment arguments under the key "survey". newInstance writes it there, and onCreate reads
 * it back and builds the presenter that onViewCreated then asks to handle the powered-by footer.
 * Pressing the button removes the fragment in the activity's container and hands the survey to
 * SurveyNavigator. Subclasses supply the button color, and any click handling they add must call
 * super because onClick is marked CallSuper.
 */
package com.instabug.survey.ui.survey.welcomepage;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.ui.InstabugBaseFragment;
import com.instabug.library.util.DrawableUtils;
import com.instabug.library.util.PlaceHolderUtils;
import com.instabug.survey.R;
import com.instabug.survey.models.Survey;
import com.instabug.survey.ui.SurveyNavigator;
import com.instabug.survey.utils.TextSizeCalculator;

public abstract class WelcomeAbstractFragment extends InstabugBaseFragment<WelcomeFragmentPresenter> implements
        WelcomeFragmentContract.View,
        View.OnClickListener {

    protected Survey survey;
    protected TextView title;
    private TextView subtitle;
    private Button takeSurvey;

    /**
     * Always builds the concrete WelcomeFragment, whatever subclass the caller might expect, and
     * stores the survey by serialization rather than by reference.
     */
    public static WelcomeAbstractFragment newInstance(Survey survey) {
        WelcomeAbstractFragment welcomeFragment = new WelcomeFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("survey", survey);
        welcomeFragment.setArguments(bundle);

        return welcomeFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.instabug_survey_fragment_welcome_dialog;
    }

    @Override
    public void initViews(View viewRoot, Bundle savedBundleInstance) {
        // Views are looked up before the context check, so the fields are set even without a
        // context, but the listener, button styling and texts are then skipped.
        takeSurvey = findViewById(R.id.ib_welcome_survey_take_survey);
        title = findViewById(R.id.ib_welcome_survey_title);
        subtitle = findViewById(R.id.ib_welcome_survey_text);

        Context context = getContext();
        if (context == null) return;

        if (takeSurvey != null) {
            takeSurvey.setOnClickListener(this);
            // The button text is fixed to white, while its background is tinted with the color the
            // subclass returns from getTakeSurveyButtonColor.
            takeSurvey.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white));
            DrawableUtils.setColor(takeSurvey, getTakeSurveyButtonColor());
        }

        //Set default localized value
        addCustomPlaceHolders();
    }

    /**
     * <p>
     * WHEN CALLED  : At the end of {@link #initViews(View, Bundle)} when a context is available
     * WHAT IT DOES : Retrieve and set custom placeholders for this fragment if any
     * </p>
     */
    private void addCustomPlaceHolders() {
        // Each view receives the placeholder for its key, with the localized resource string
        // passed as the fallback; a view missing from the layout is left untouched.
        if (title != null) {
            title.setText(PlaceHolderUtils.getPlaceHolder(
                    InstabugCustomTextPlaceHolder.Key.SURVEYS_WELCOME_SCREEN_TITLE,
                    getLocalizedString(R.string.instabug_survey_welcome_feedback)));
        }

        if (subtitle != null) {
            subtitle.setText(PlaceHolderUtils.getPlaceHolder(
                    InstabugCustomTextPlaceHolder.Key.SURVEYS_WELCOME_SCREEN_SUBTITLE,
                    getLocalizedString(R.string.instabug_survey_welcome_feedback_msg)));
        }

        if (takeSurvey != null) {
            takeSurvey.setText(PlaceHolderUtils.getPlaceHolder(
                    InstabugCustomTextPlaceHolder.Key.SURVEYS_WELCOME_SCREEN_BUTTON,
                    getLocalizedString(R.string.instabug_survey_welcome_button)));
        }
    }

    @CallSuper
    @Override
    public void onClick(View view) {
        // Only the take-survey id is handled here; subclasses check their own ids after calling
        // super.
        if (view.getId() == R.id.ib_welcome_survey_take_survey) {
            handleTakeSurveyButtonClicked();
        }
    }

    public abstract @ColorInt
    int getTakeSurveyButtonColor();

    public void handleTakeSurveyButtonClicked() {
        // A missing activity or survey aborts before any fragment transaction is started, so the
        // welcome screen simply stays visible.
        if (getActivity() == null) return;
        if (survey == null) return;
        if (getActivity().getSupportFragmentManager() == null) return;

        Fragment welcomeFragment = null;
        if (getActivity().getSupportFragmentManager() != null) {
            welcomeFragment = getActivity()
                    .getSupportFragmentManager()
                    .findFragmentById(R.id.instabug_fragment_container);
        }

        // The container's current fragment is removed with zero enter and exit animations, so the
        // welcome screen disappears without a transition before the survey is shown.
        if (welcomeFragment != null) {
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(0, 0)
                    .remove(welcomeFragment)
                    .commit();
        }

        SurveyNavigator.navigateToSurveyFromWelcomeScreen(getActivity().getSupportFragmentManager(), survey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the survey stays null, and the take-survey action then returns early
        // without doing anything.
        if (getArguments() != null) {
            survey = (Survey) getArguments().getSerializable("survey");
        }
        // The presenter is created here so that it already exists when onViewCreated calls it.
        presenter = new WelcomeFragmentPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.handlePoweredByFooter();
        }
    }

    @Override
    public void handlePoweredByFooter() {
        // The footer is drawn only when both an activity and a root view exist, and its theme
        // color is chosen from the dark and light resources given.
        if (getActivity() != null) {
            if (rootView != null) {
                InstabugCore.handlePbiFooter(rootView);
                InstabugCore.handlePbiFooterThemeColor(
                        rootView,
                        R.color.pbi_footer_color_dark,
                        R.color.pbi_footer_color_light);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is resized on every resume, after initViews has already set its text.
        if (title != null) {
            TextSizeCalculator.resize(title);
        }
    }
}
