/*
 * Tests login through the real login screen against the test server. It covers fresh and failing
 * logins, the loading dialog across a recreation, and the hold-to-show password button. It also
 * covers both token paths: a stored refresh token on launch, and renewal of an old access token
 * when the app returns to the foreground. Tokens are read back from the activity's preferences and
 * matched to users on the server.
 */
package com.prilera.v3

import android.content.Context
import android.content.ContextWrapper
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.login.LoginFragment
import com.prilera.v3.ui.main.sessions.SessionsFragment
import com.prilera.v3.ui.main.walkthrough.SetupScreens
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTestSupport() {

    /** AuthenticationHelper's keys in the activity's own preferences. */
    private val accessKey = "2131886124"
    private val refreshKey = "2131886316"
    private val createdKey = "2131886365"

    /**
     * Activity.getPreferences names its file after the activity class, so after a recreation or a
     * new launch this still finds the tokens written earlier.
     */
    private fun prefs() = activity.getPreferences(Context.MODE_PRIVATE)

    @Test fun seededUserLogsInToSessions() {
        openSessions()
        assertTrue(current() is SessionsFragment)
    }

    @Test fun firstLoginOpensTheWalkthroughAndStoresTokens() {
        launch()
        // A first login goes to the walkthrough, not to the sessions list.
        logIn()
        assertTrue(current() is SetupScreens)
        val token = prefs().getString(accessKey, "")
        assertEquals(V3Application.accessToken, token)
        // The stored token must be the one the server issued to the seeded user.
        assertEquals("jsmith", server.userForAccessToken(token)?.username)
        assertFalse(prefs().getString(refreshKey, "").isNullOrEmpty())
    }

    @Test fun wrongPasswordAndBlankFieldShowTheirDialogs() {
        launch()
        val password = activity.findViewById<EditText>(R.id.editTextTextPassword)
        activity.findViewById<EditText>(R.id.editTextTextEmail).setText("jsmith")
        password.setText("wrong")
        // Tapping forgotButton submits the form; a wrong password shows the server's own refusal
        // text.
        activity.findViewById<View>(R.id.forgotButton).performClick()
        assertEquals("Invalid username and password combination", awaitDialogMessage())
        ShadowDialog.getLatestDialog().dismiss()

        // A whitespace-only password counts as blank.
        password.setText("  ")
        activity.findViewById<View>(R.id.forgotButton).performClick()
        assertEquals(activity.getString(R.string.LoginIsBlankMessage), awaitDialogMessage())
        ShadowDialog.getLatestDialog().dismiss()

        // With correct credentials but a server error, the generic authentication error is shown
        // and the login screen stays.
        intercept("oauth-user-login.php") { _, _ -> MockResponse().setResponseCode(500) }
        password.setText("Passw0rd!")
        activity.findViewById<View>(R.id.forgotButton).performClick()
        assertEquals(activity.getString(R.string.LoginAuthenticationError), awaitDialogMessage())
        assertTrue(current() is LoginFragment)
    }

    @Test fun loadingDialogOfTheRotatedScreenShowsUntilTheServerAnswers() {
        launch()
        // The screen is rebuilt first, so the loading dialog must attach to the new activity
        // rather than the destroyed one.
        recreate()
        val answer = CountDownLatch(1)
        // The login answer is held on the server's thread until the latch opens, for at most five
        // seconds, which keeps the dialog up meanwhile.
        intercept("oauth-user-login.php") { request, served -> answer.await(5, TimeUnit.SECONDS); served.dispatch(request) }
        activity.findViewById<EditText>(R.id.editTextTextEmail).setText("jsmith")
        activity.findViewById<EditText>(R.id.editTextTextPassword).setText("Passw0rd!")
        activity.findViewById<View>(R.id.forgotButton).performClick()
        idle()
        val loading = ShadowDialog.getLatestDialog()
        assertSame(activity, (loading.context as ContextWrapper).baseContext)
        assertTrue(loading.isShowing)
        answer.countDown()
        idleUntil { current() !is LoginFragment }
        assertFalse(loading.isShowing)
    }

    @Test fun passwordShowsOnlyWhileTheButtonIsHeld() {
        launch()
        val password = activity.findViewById<EditText>(R.id.editTextTextPassword)
        val button = activity.findViewById<View>(R.id.showPasswordButton)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertFalse(password.transformationMethod is PasswordTransformationMethod)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
    }

    @Test fun storedRefreshTokenLogsInOnStart() {
        launch()
        logIn()
        val firstRefresh = prefs().getString(refreshKey, "")
        // A second launch finds the refresh token saved by the first login and signs in with no
        // typing.
        launch()
        idleUntil { current() is SessionsFragment }
        // Using the refresh token stores a new one in its place.
        assertNotEquals(firstRefresh, prefs().getString(refreshKey, ""))
        assertEquals("jsmith", server.userForAccessToken(V3Application.accessToken)?.username)
    }

    @Test fun backInForegroundWithExpiredTokenRenewsIt() {
        // The controller lets the test drive the activity lifecycle by hand.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        logIn()
        val oldToken = prefs().getString(accessKey, "")
        val longAgo = LocalDateTime.now().minusHours(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        // Backdates the token's creation time by two hours in the stored format; commit() writes
        // it synchronously, before the lifecycle calls read it.
        prefs().edit().putString(createdKey, longAgo).commit()

        controller.pause().stop()
        // Coming back to the foreground with a token this old makes the app fetch a new one.
        controller.restart().resume()
        idleUntil { prefs().getString(accessKey, "") != oldToken }
        val newToken = prefs().getString(accessKey, "")
        assertEquals(newToken, V3Application.accessToken)
        assertEquals("jsmith", server.userForAccessToken(newToken)?.username)
    }
}
