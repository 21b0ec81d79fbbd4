/*
 * Checks app start under Robolectric and one package case. The first test installs the manifest's
 * content providers, then expects the ad SDK's log tag to show a successful init and the start of
 * tracking, Instabug to hold the application itself, and MainActivity to show a TextView with the
 * app's name. The second test attaches GSApplication to a context reporting another package and
 * expects no log under that tag.
 */
package com.seldanor.SeldaNorAI

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.content.ContextWrapper
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.instabug.library.Instabug
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun appStartsTheAdSdkAndShowsMainActivity() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric leaves the manifest's providers to the test: install them as the system does.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
            .forEach { Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority) }
        // The ad SDK's messages are read from ShadowLog under its log tag.
        assertTrue(ShadowLog.getLogsForTag("TikTokSDK").any { it.msg.contains("initialized successfully") })
        assertTrue(ShadowLog.getLogsForTag("TikTokSDK").any { it.msg == "tracking started" })
        // Instabug's context is the very application instance, not a copy or wrapper.
        assertSame(app, Instabug.getApplicationContext())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first child of the content view is the screen MainActivity set.
        val screen = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        // All logs and the shown screen are printed so a run's output can be read by hand.
        ShadowLog.getLogs().forEach { println("${it.tag}: ${it.msg}") }
        println("Shown: ${activity.javaClass.simpleName}, \"${(screen as TextView).text}\"")
        assertEquals("SeldaNorAI", screen.text.toString())
    }

    @Test
    fun anotherPackageSkipsTheAdSdk() {
        // The wrapper reports a different package name and returns itself as the application
        // context, so the app sees only that package.
        val other = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getPackageName() = "com.seldanor.other"
            override fun getApplicationContext() = this
        }
        val app = GSApplication()
        // attachBaseContext is protected, so it is called by reflection to attach the wrapper
        // before onCreate.
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(app, other)
        // Logs are cleared so only what onCreate logs is checked.
        ShadowLog.clear()
        app.onCreate()
        assertTrue(ShadowLog.getLogsForTag("TikTokSDK").isEmpty())
    }
}
