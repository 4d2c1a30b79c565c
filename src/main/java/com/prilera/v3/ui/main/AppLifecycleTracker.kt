/*
 * Counts started activities: each start adds one and each stop subtracts one, so zero means no
 * activity is visible. A start that finds the count at zero, after it has reached zero before, is
 * a return from the background. Only then are the stored refresh token and the helper's renewal
 * check read.
 */
package com.prilera.v3.ui.main

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.prilera.v3.ui.main.common.AuthenticationHelper
import com.prilera.v3.ui.main.model.RefreshTokenModel

/**
 * Keeps V3Application.activity on the current activity and, when the app comes back to the
 * foreground with a stored refresh token that needs renewing, logs in again with it.
 */
class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {
    private var started = 0
    /**
     * This flag stays false until the count first falls to zero, so the first launch, which also
     * starts from zero, never triggers a login with the refresh token.
     */
    private var wasInBackground = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        V3Application.activity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        V3Application.activity = activity
        if (started == 0 && wasInBackground) {
            val helper = AuthenticationHelper()
            val refreshToken = helper.getRefreshTokenFromPrefs()
            if (!refreshToken.isNullOrEmpty() && helper.isFreshTokenRequired()) {
                V3Application.loginUserWithRefreshToken(RefreshTokenModel(refreshToken))
            }
        }
        started++
    }

    override fun onActivityResumed(activity: Activity) {
        V3Application.activity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        started--
        if (started == 0) wasInBackground = true
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps a late destroy of an old activity from clearing a newer one
        // already stored by create, start or resume.
        if (V3Application.activity === activity) V3Application.activity = null
    }
}
