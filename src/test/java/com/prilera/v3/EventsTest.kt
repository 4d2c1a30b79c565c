/*
 * Checks that phone-state and battery broadcasts reach the server as events. The phone test sets
 * V3Application.currentLocation and expects it copied into the event. The battery test starts a
 * session and compares the exact list of reports.
 */
package com.prilera.v3

import android.content.Intent
import android.location.Location
import android.os.BatteryManager
import android.telephony.TelephonyManager
import android.view.View
import com.prilera.v3.ui.main.V3Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventsTest : VideoScreenSupport() {

    @Test fun phoneStateBroadcastPostsItsEventWithTheLocation() {
        openSessions()
        V3Application.currentLocation = Location("gps").apply { latitude = 53.8; longitude = -1.55 }
        for (state in listOf(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK,
                TelephonyManager.EXTRA_STATE_IDLE)) {
            // RINGING, OFFHOOK and IDLE map to the events CALL INCOMING, CALL STARTED and CALL
            // IDLE.
            app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state))
        }
        idleUntil { events().containsAll(listOf("CALL INCOMING", "CALL STARTED", "CALL IDLE")) }
        val event = server.events().first { it["event_name"] == "CALL INCOMING" }
        assertEquals(listOf(V3Application.accessToken, "53.8", "-1.55"),
            listOf(event["access_token"], event["latitude"], event["longitude"]))
    }

    @Test fun batteryBroadcastPostsOnlyWhenLevelOrStateChanged() {
        openVideo()
        view<View>(R.id.startSessionButton).performClick()
        idleUntil { server.batteryReports().size == 1 }
        // Same level and state as the report posted at session start, so no report is added; the
        // exact three-item list below proves it.
        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING)
        battery(50, BatteryManager.BATTERY_STATUS_CHARGING)
        idleUntil { server.batteryReports().size >= 2 }
        battery(49, BatteryManager.BATTERY_STATUS_CHARGING)
        idleUntil { server.batteryReports().size >= 3 }
        assertEquals(listOf("50 Discharging", "50 Charging", "49 Charging"),
            server.batteryReports().map { "${it["level"]} ${it["state"]}" })
    }
}
