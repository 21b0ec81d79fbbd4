/*
 * Shows the frustrating-experience report screen in a Robolectric activity and checks its title,
 * hint, prefilled message, button content descriptions, and that send stays disabled until the
 * mandatory consent is ticked. It also checks that ServiceLocator gives each reporting screen a
 * presenter with the matching report type, that the factory returns null for an unknown view, and
 * that a custom title placeholder replaces the default title. setUp initialises the application
 * provider before any fragment runs. tearDown resets the placeholders so the custom title does not
 * leak into other tests.
 */
package com.instabug.bug.view.reporting

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.instabug.bug.R
import com.instabug.bug.di.ServiceLocator
import com.instabug.bug.userConsent.UserConsent
import com.instabug.bug.view.reporting.askquestion.AskQuestionFragment
import com.instabug.bug.view.reporting.bugreporting.BugReportingFragment
import com.instabug.bug.view.reporting.feedback.FeedbackFragment
import com.instabug.bug.view.reporting.frustratingexperience.FrustratingExperienceFragment
import com.instabug.library.InstabugCustomTextPlaceHolder
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import com.instabug.library.settings.SettingsManager
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FrustratingExperienceFragmentTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = InstabugApplicationProvider.init(context)

    @After
    fun tearDown() {
        SettingsManager.getInstance().customPlaceHolders = InstabugCustomTextPlaceHolder()
    }

    /**
     * Adds the fragment to a fresh activity, commits synchronously, then drains the main looper so
     * that posted view work finishes before the view is returned.
     */
    private fun show(fragment: Fragment): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsItsTitleHintAndButtonDescriptions() {
        // The mandatory consent is registered before the fragment is created, so the consent list
        // shows it and it gates the send button.
        ServiceLocator.userConsentsManager.addUserConsent(UserConsent("Share my logs", isMandatory = true))
        // The text given to newInstance becomes the message field's content, as the assertion on
        // the EditText below shows.
        val root = show(FrustratingExperienceFragment.newInstance("It froze"))

        assertEquals(context.getString(R.string.frustrating_experience_header), root.text(R.id.ibg_bug_tv_title))
        val message = root.findViewById<EditText>(R.id.ibg_bug_et_message)
        assertEquals(context.getString(R.string.IBGFrustratingExperienceHint), message.hint.toString())
        assertEquals("It froze", message.text.toString())
        // This screen hides the repro-steps disclaimer.
        assertEquals(View.GONE, root.findViewById<View>(R.id.ibg_bug_tv_repro_steps_disclaimer).visibility)
        assertEquals(
            context.getString(R.string.ibg_core_ic_close_frustrating_experience_content_description),
            root.findViewById<View>(R.id.ibg_bug_btn_close).contentDescription
        )
        val send = root.findViewById<View>(R.id.ibg_bug_btn_send)
        assertEquals(context.getString(R.string.ibg_frustrating_experience_send_content_description), send.contentDescription)

        // Send waits for the mandatory consent.
        assertFalse(send.isEnabled)
        // The first child of the consent list is the mandatory row, and clicking it checks that
        // consent.
        root.findViewById<RecyclerView>(R.id.ibg_bug_rv_consents).getChildAt(0).performClick()
        assertTrue(send.isEnabled)
    }

    @Test
    fun presentersByScreenAndPlaceholderOverDefaultTitle() {
        mapOf(
            AskQuestionFragment() to "Question",
            BugReportingFragment() to "Bug",
            FeedbackFragment() to "Feedback",
            FrustratingExperienceFragment() to "Frustrating experience",
        ).forEach { (view, type) -> assertEquals(type, ServiceLocator.getReportingPresenter(view).getReportType()) }
        // This view implements only the two default-text methods and matches none of the four
        // screens above, so the factory has no presenter for it.
        val unknown = object : IBaseReportingView.View {
            override fun provideDefaultTitle() = "title"
            override fun provideDefaultHintMessage() = "hint"
        }
        assertNull(ReportingPresenterFactoryImpl(ServiceLocator.userConsentsManager).create(unknown))

        // The placeholder set through SettingsManager overrides only the title. The hint, checked
        // below, still comes from its string resource.
        SettingsManager.getInstance().customPlaceHolders = InstabugCustomTextPlaceHolder().apply {
            set(InstabugCustomTextPlaceHolder.Key.FRUSTRATING_EXPERIENCE_TITLE, "What annoyed you?")
        }
        // A null message gives an empty field, so this check depends only on the placeholder and
        // the hint resource.
        val root = show(FrustratingExperienceFragment.newInstance(null))
        assertEquals("What annoyed you?", root.text(R.id.ibg_bug_tv_title))
        assertEquals(
            context.getString(R.string.IBGFrustratingExperienceHint),
            root.findViewById<EditText>(R.id.ibg_bug_et_message).hint.toString()
        )
    }
}
