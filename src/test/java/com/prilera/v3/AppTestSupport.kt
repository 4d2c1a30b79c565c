package com.prilera.v3

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prilera.v3.stub.ApiServer
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.login.LoginFragment
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Shared by the screen tests: a fresh API stand-in for each test, the app pointed at it,
 * MainActivity, and waiting for work that background threads post to the main looper.
 */
abstract class AppTestSupport {
    lateinit var server: ApiServer
    lateinit var activity: MainActivity
    lateinit var controller: ActivityController<MainActivity>
    private val seen = mutableListOf<RecordedRequest>()

    @Before fun startServer() {
        server = ApiServer.start()
        System.setProperty("v3.baseUrl", server.baseUrl())
        // The companion's state outlives a test in Robolectric's sandbox.
        V3Application.accessToken = null
        V3Application.currentTwilioSession = null
        V3Application.selectedUserProjectRef = null
        V3Application.currentLocation = null
        V3Application.profilePicUrl = null
        V3Application.showFeedback = false
        V3Application.lastBatteryLevel = "101"
        V3Application.lastBatteryState = "No State"
        // So does FileProvider's cache of paths, which point into the last test's folders.
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    @After fun stopServer() {
        server.shutdown()
    }

    fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle()
        return activity
    }

    /** Makes the activity again from its saved state, as a rotation or a killed process does. */
    fun recreate() {
        activity = controller.recreate().get()
        idle()
    }

    /** Recreates the activity while the camera app is in front, then hands the new one its photo. */
    fun recreateAndReturnPhoto(requestCode: Int) {
        recreate()
        shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, Intent())
    }

    /** Answers requests to [path] by [respond], which may still ask the stand-in's own [served]. */
    fun intercept(path: String, respond: (request: RecordedRequest, served: Dispatcher) -> MockResponse) {
        val served = server.mockWebServer().dispatcher
        server.mockWebServer().dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.endsWith(path)) respond(request, served) else served.dispatch(request)
        }
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs main-looper tasks until [done] holds. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /** The screen the nav host shows now. */
    fun current(): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** Types into the login screen and taps log in; waits until the app leaves it. */
    fun logIn(username: String = "jsmith", password: String = "Passw0rd!") {
        activity.findViewById<EditText>(R.id.editTextTextEmail).setText(username)
        activity.findViewById<EditText>(R.id.editTextTextPassword).setText(password)
        activity.findViewById<TextView>(R.id.forgotButton).performClick()
        idleUntil { current() !is LoginFragment }
    }

    /** Starts the app and logs in past the walkthrough, to the sessions list. */
    fun openSessions() {
        launch()
        skipWalkthrough()
        logIn()
    }

    /** Every request the stand-in has received so far. */
    fun requests(): List<RecordedRequest> {
        while (true) seen += server.mockWebServer().takeRequest(0, TimeUnit.MILLISECONDS) ?: return seen
    }

    /** Marks the walkthrough shown, as finishing it does, so a login opens the sessions list. */
    fun skipWalkthrough() {
        activity.getSharedPreferences(activity.getString(R.string.preference_file_key), 0).edit()
            .putBoolean(activity.getString(R.string.shown_walkthrough), true).commit()
    }

    /** The message of the dialog shown last, once one shows. */
    fun awaitDialogMessage(): String {
        idleUntil { dialogMessage(ShadowDialog.getLatestDialog()) != null }
        return dialogMessage(ShadowDialog.getLatestDialog())!!
    }

    private fun dialogMessage(dialog: Dialog?): String? =
        dialog?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}

/** Measures and lays out the view on a phone-sized area, as a draw pass would. */
fun layOut(view: View, height: Int = 1920) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, height)
}
