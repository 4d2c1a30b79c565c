/*
 * Robolectric tests of the account screens opened from the login screen, run against the ApiServer
 * that AppTestSupport starts for each test. Each test launches MainActivity, taps a login-screen
 * button and waits for the expected fragment. It then types into fields and checks the server's
 * stored users, the dialog message shown, or the requests sent. submit and recover wrap the cycle
 * of typing, tapping, reading and dismissing, so one test can check a series of dialogs.
 */
package com.prilera.v3

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.login.Forgotpassword
import com.prilera.v3.ui.main.login.Forgotuser
import com.prilera.v3.ui.main.login.LoginFragment
import com.prilera.v3.ui.main.login.Registernewuser
import com.prilera.v3.ui.main.walkthrough.SetupScreens
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Register, forgotten username and forgotten password, each opened from the login screen. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTestSupport() {

    /**
     * This looks inside the fragment shown now, so it works only after open has reached the
     * screen; the cast to T is unchecked.
     */
    private fun <T : View> view(id: Int): T = current().requireView().findViewById(id)

    private fun open(button: Int, screen: Class<*>) {
        launch()
        activity.findViewById<View>(button).performClick()
        // Navigation runs on the main looper, so queued tasks are run until the nav host's current
        // fragment has the wanted class.
        idleUntil { screen.isInstance(current()) }
    }

    /** Fills the fields, taps the screen's [button] and returns the dialog's message, closing it. */
    private fun submit(button: Int, vararg fields: Pair<Int, String>): String {
        for ((id, text) in fields) view<EditText>(id).setText(text)
        view<View>(button).performClick()
        val message = awaitDialogMessage()
        // Dismissing leaves no dialog showing, so the next submit waits for a new dialog instead
        // of reading this message again.
        ShadowDialog.getLatestDialog().dismiss()
        return message
    }

    private fun registration(username: String, confirm: String) = arrayOf(
        R.id.registerUsername to username, R.id.registerEmail to "alex@example.com",
        R.id.registerPassword to "S3cret!", R.id.registerConfirmPassword to confirm)

    @Test fun registrationCreatesTheUserAndOpensTheWalkthrough() {
        open(R.id.registerButton, Registernewuser::class.java)
        idleUntil { (current() as Registernewuser).selectedCountry.isNotEmpty() }
        // A spinner may report a selection before its item views exist.
        val spinner = view<Spinner>(R.id.countrySpinner)
        // The listener is called directly with position 1, so the user should be stored with
        // server.countries()[1], as asserted below.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 1, 1)
        for ((id, text) in registration("alex.new", "S3cret!")) view<EditText>(id).setText(text)
        view<View>(R.id.registerButton).performClick()
        idleUntil { current() is SetupScreens }
        val user = server.user("alex.new")!!
        assertEquals("alex@example.com", user.email)
        assertEquals(server.countries()[1], user.country)
        assertEquals("alex.new", server.userForAccessToken(V3Application.accessToken)?.username)
    }

    @Test fun registrationErrorsAreShownAndInvalidInputIsNotSent() {
        open(R.id.registerButton, Registernewuser::class.java)
        val mismatch = submit(R.id.registerButton, *registration("alex.new", "other"))
        assertTrue(mismatch, mismatch.contains("Passwords need to match"))
        assertEquals("The username jsmith is already taken.",
            submit(R.id.registerButton, *registration("jsmith", "S3cret!")))
        // This drains the recorded requests without waiting. Exactly one user-create call means
        // the mismatched passwords were rejected before sending, while the taken username reached
        // the server.
        val sent = generateSequence { server.mockWebServer().takeRequest(0, TimeUnit.SECONDS) }
            .count { it.path!!.contains("user-create") }
        assertEquals(1, sent)
    }

    @Test fun leavingWhileTheUsernameCheckIsPendingIsQuiet() {
        val uncaught = mutableListOf<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions thrown on any thread are collected here, so the test can assert that none
        // occurred after leaving the screen.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            open(R.id.registerButton, Registernewuser::class.java)
            view<EditText>(R.id.registerUsername).setText("alex!")
            activity.onBackPressedDispatcher.onBackPressed()
            idleUntil { current() is LoginFragment }
            // This gives the pending username check time to answer after the screen is gone, then
            // runs what it posted to the main looper.
            Thread.sleep(1500)
            idle()
            assertEquals(listOf<Throwable>(), uncaught)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    /** On a recovery screen: the answers to blank input, a known address and an unknown one. */
    private fun recover(button: Int, screen: Class<*>, email: Int): List<String> {
        open(button, screen)
        // Blank input comes first, so the first answer is the screen's own error string. The known
        // address and the unknown address then get the server's answers.
        return listOf(submit(R.id.forgotButton), submit(R.id.forgotButton, email to "jane.smith@example.com"),
            submit(R.id.forgotButton, email to "nobody@example.com"))
    }

    @Test fun forgottenUsernameShowsTheServersAnswer() {
        val answers = recover(R.id.forgottonUsernameButton, Forgotuser::class.java, R.id.editTextTextEmail)
        assertEquals(listOf(activity.getString(R.string.reset_username_error),
            "Your username has been sent to jane.smith@example.com.",
            "No account uses that email address."), answers)
    }

    @Test fun forgottenPasswordShowsTheServersAnswer() {
        val answers = recover(R.id.forgottonPasswordButton, Forgotpassword::class.java, R.id.editTextPasswordEmail)
        assertEquals(listOf(activity.getString(R.string.reset_password_error),
            "A link to reset your password has been sent to the email address of the account.",
            "No account matches that username or email address."), answers)
        // An answer that is neither a success nor an error gets the default notice.
        intercept("forgotten-password.php") { _, _ -> MockResponse().setBody("""{"status":"queued"}""") }
        assertEquals(activity.getString(R.string.reset_username_text),
            submit(R.id.forgotButton, R.id.editTextPasswordEmail to "jane.smith@example.com"))
    }
}
