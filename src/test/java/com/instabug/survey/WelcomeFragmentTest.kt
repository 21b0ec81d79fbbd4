/*
 * Runs SurveyActivity under Robolectric to check the welcome page. Covered are its texts, the
 * take-survey button, custom placeholder titles, shrinking a long title, the footer under white
 * labeling, dismissal by close button and by fling, and behaviour with no survey. NATIVE graphics
 * mode makes text measuring and layout give real widths, which the title-size checks depend on.
 * setUp installs fresh placeholders so a custom title cannot carry into another test. launch
 * passes the survey as an intent extra, or none for null. click idles the main looper so posted
 * work, such as fragment changes, has run before asserting.
 */
package com.instabug.survey

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.instabug.library.Feature
import com.instabug.library.InstabugCustomTextPlaceHolder
import com.instabug.library.core.InstabugCore
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import com.instabug.library.settings.SettingsManager
import com.instabug.survey.models.Survey
import com.instabug.survey.ui.SurveyActivity
import com.instabug.survey.ui.survey.SurveyFragment
import com.instabug.survey.ui.survey.welcomepage.WelcomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WelcomeFragmentTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A title and two questions; the survey page shows these as its first three text views.
     */
    private val survey = Survey(1, "Checkout", listOf("How easy was it?", "Would you buy again?"))

    @Before
    fun setUp() {
        InstabugApplicationProvider.init(context)
        SettingsManager.getInstance().customPlaceHolders = InstabugCustomTextPlaceHolder()
    }

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private fun launch(survey: Survey?) = Robolectric.buildActivity(
        SurveyActivity::class.java,
        Intent(context, SurveyActivity::class.java).apply { survey?.let { putExtra(SurveyActivity.KEY_SURVEY, it) } },
    ).setup().get()

    private fun SurveyActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun SurveyActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun welcomePageShowsTextsAndTakeSurveyShowsTheSurvey() {
        val activity = launch(survey)
        // With no custom placeholder, the title comes from the string resource.
        assertEquals(context.getString(R.string.instabug_survey_welcome_feedback), activity.text(R.id.ib_welcome_survey_title))
        // The footer shows while white labeling is off.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.instabug_pbi_footer).visibility)

        activity.click(R.id.ib_welcome_survey_take_survey)
        val page = activity.supportFragmentManager.findFragmentById(R.id.instabug_fragment_container)
        assertTrue(page is SurveyFragment)
        // The first three children of the survey page's root view are read as text.
        val lines = (0 until 3).map { ((page!!.view as ViewGroup).getChildAt(it) as TextView).text }
        assertEquals(listOf("Checkout", "How easy was it?", "Would you buy again?"), lines)
    }

    @Test
    fun placeholdersWin_titleShrinksToFit_footerHiddenWhileWhiteLabeled_closeAndFlingDismiss() {
        val longTitle = "A much longer welcome title than this narrow screen can hold on one line"
        // The placeholder is set before launch, so the welcome page shows it instead of the
        // resource title.
        SettingsManager.getInstance().customPlaceHolders.set(InstabugCustomTextPlaceHolder.Key.SURVEYS_WELCOME_SCREEN_TITLE, longTitle)
        // With white labeling on, the footer is expected to be hidden.
        InstabugCore.setFeatureState("WHITE_LABELING", Feature.State.ENABLED)
        val activity = launch(survey)
        val title = activity.findViewById<TextView>(R.id.ib_welcome_survey_title)
        assertEquals(longTitle, title.text.toString())
        assertEquals(context.getString(R.string.instabug_survey_welcome_button), activity.text(R.id.ib_welcome_survey_take_survey))
        // Resized from 24sp until the title fits its width.
        assertTrue(title.paint.measureText(longTitle) <= title.width - title.totalPaddingLeft - title.totalPaddingRight)
        // 24sp in pixels is 24 × scaledDensity, so a smaller textSize means the title was shrunk.
        assertTrue(title.textSize < 24 * context.resources.displayMetrics.scaledDensity)
        // Laid out again at the shrunk size: the whole title on its one line.
        shadowOf(Looper.getMainLooper()).idle()
        // The first line ends at the title's length, so no text wrapped to a second line.
        assertEquals(longTitle.length, title.layout.getLineEnd(0))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.instabug_pbi_footer).visibility)

        // Clicking close finishes the activity.
        activity.click(R.id.survey_partial_close_btn)
        assertTrue(activity.isFinishing)

        val flung = launch(survey)
        val container = flung.findViewById<View>(R.id.instabug_dialog_survey_container)
        // Every event uses down time 0 and x = 100; only time, action and y vary.
        fun touch(action: Int, time: Long, y: Float) =
            container.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 100f, y, 0))
        // A tap that does not move over 10 ms leaves the activity open.
        touch(MotionEvent.ACTION_DOWN, 0, 300f)
        touch(MotionEvent.ACTION_UP, 10, 300f)
        assertFalse(flung.isFinishing)
        // Moving 500 pixels upward in 20 ms counts as a fling and finishes the activity.
        touch(MotionEvent.ACTION_DOWN, 100, 600f)
        touch(MotionEvent.ACTION_MOVE, 110, 400f)
        touch(MotionEvent.ACTION_UP, 120, 100f)
        assertTrue(flung.isFinishing)
    }

    @Test
    fun withoutASurveyTakeSurveyAndCloseDoNothing() {
        // Without a survey extra, nothing is placed in the fragment container.
        val activity = launch(null)
        assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.instabug_fragment_container))
        val welcome = WelcomeFragment()
        // commitNow adds the welcome page at once, so the clicks below reach it.
        activity.supportFragmentManager.beginTransaction().add(R.id.instabug_fragment_container, welcome).commitNow()

        activity.click(R.id.ib_welcome_survey_take_survey)
        activity.click(R.id.survey_partial_close_btn)
        // The same fragment is still shown, so take-survey did not swap in a survey page.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.instabug_fragment_container) === welcome)
        assertFalse(activity.isFinishing)
    }
}
