package com.prilera.v3

import com.prilera.v3.ui.main.sessions.SessionsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTestSupport() {

    @Test fun seededUserLogsInToSessions() {
        launch()
        skipWalkthrough()
        logIn()
        assertTrue(current() is SessionsFragment)
    }
}
