/*
 * Checks that a fresh launch opens the login screen with both text fields and all four buttons
 * visible.
 */
package com.prilera.v3

import android.view.View
import com.prilera.v3.ui.main.login.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTestSupport() {

    @Test fun startsOnTheLoginScreen() {
        launch()
        assertTrue(current() is LoginFragment)
        for (id in listOf(R.id.editTextTextEmail, R.id.editTextTextPassword, R.id.forgotButton,
                R.id.forgottonUsernameButton, R.id.forgottonPasswordButton, R.id.registerButton)) {
            // Only visibility is checked, so a view that is VISIBLE but has zero size would still
            // pass.
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
    }
}
