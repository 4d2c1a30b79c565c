package com.prilera.v3

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.provider.CalendarContract
import android.view.MotionEvent
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.sessions.SessionsFragment
import com.prilera.v3.ui.main.twilio.VideoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.Instant
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SessionsTest : AppTestSupport() {
    private val savedZone = TimeZone.getDefault()

    /** A zone nine hours ahead of UTC, so the server's UTC times show shifted (and one a day later). */
    @Before fun zone() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))

    @After fun restoreZone() = TimeZone.setDefault(savedZone)

    private val list get() = activity.findViewById<RecyclerView>(R.id.recyclerView)

    /** Logs in to the sessions list and waits for its rows, laid out. */
    private fun openList() {
        openSessions()
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        layOut(current().requireView())
    }

    private fun row(position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** How many requests the server has had on a path containing [part]. */
    private fun requests(part: String) = requests().count { it.path!!.contains(part) }

    @Test fun listShowsProjectsOrderedWithTextsByStatus() {
        openList()
        val titles = (0 until list.adapter!!.itemCount).map { row(it).text(R.id.projectTitleTextView) }
        // Not complete first, oldest start first; then complete, newest first.
        assertEquals(listOf("Observed Session C", "Observed Session D", "Practical Assessment A",
            "Practical Assessment B", "Final Review F", "Final Review E"), titles)

        // Running, 2025-01-15 10:00 UTC.
        assertEquals("In progress", row(0).text(R.id.projectDateTextView))
        assertEquals("Started: 19:00", row(0).text(R.id.projectTimeTextView))
        assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.joinTextView).visibility)
        assertEquals(View.GONE, row(0).findViewById<View>(R.id.calImageButton).visibility)
        // Not begun, 2031-03-10 09:30 UTC.
        assertEquals("10 Mar 2031", row(2).text(R.id.projectDateTextView))
        assertEquals("Your session opens at: 18:30", row(2).text(R.id.projectTimeTextView))
        assertEquals(View.VISIBLE, row(2).findViewById<View>(R.id.calImageButton).visibility)
        assertEquals(View.INVISIBLE, row(2).findViewById<View>(R.id.joinTextView).visibility)
        // Complete, 2024-07-20 15:30 UTC: the next day in Tokyo.
        assertEquals("21 Jul 2024", row(4).text(R.id.projectDateTextView))
        assertEquals("Started: 00:30", row(4).text(R.id.projectTimeTextView))
        assertEquals(View.VISIBLE, row(4).findViewById<View>(R.id.completeTextView).visibility)
        assertEquals(View.GONE, row(4).findViewById<View>(R.id.calImageButton).visibility)
    }

    @Test fun swipeDownAsksTheServerAgain() {
        openList()
        // onCreate and onResume each ask once.
        idleUntil { requests("user-projects") == 2 }
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 100f,
                MotionEvent.ACTION_MOVE to 1500f, MotionEvent.ACTION_UP to 1500f)) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 500f, y, 0))
        }
        assertTrue(swipe.isRefreshing)
        // The spinner's settle animation ends in a draw pass, which Robolectric does not run: end it as
        // drawing would, which is where SwipeRefreshLayout calls the refresh listener.
        val spinner = (0 until swipe.childCount).map { swipe.getChildAt(it) }.first { it !is RecyclerView }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        idleUntil { requests("user-projects") == 3 && !swipe.isRefreshing }
    }

    @Test fun calendarButtonAsksPermissionThenInsertsFourHourEvent() {
        openList()
        // Row 2 is "Practical Assessment A" in Leeds, 2031-03-10 09:30 UTC.
        row(2).findViewById<View>(R.id.calImageButton).performClick()
        idle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_CALENDAR), asked.requestedPermissions.toList())
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivity.action)

        // Granted in the system dialog: the event is offered.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertCalendarInsert("Practical Assessment A", "Leeds", "2031-03-10T09:30:00Z")

        // Already granted: straight to the event.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR)
        row(3).findViewById<View>(R.id.calImageButton).performClick()
        idle()
        assertCalendarInsert("Practical Assessment B", "York", "2031-04-02T14:00:00Z")
    }

    private fun assertCalendarInsert(title: String, place: String, start: String) {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, intent.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.data)
        assertEquals(title, intent.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals(place, intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
        val begin = intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)
        assertEquals(Instant.parse(start).toEpochMilli(), begin)
        assertEquals(TimeUnit.HOURS.toMillis(4), intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - begin)
    }

    @Test fun rowTapJoinsTheSessionOrShowsTheRefusal() {
        openList()
        // The server stops granting P1001 (row 2) after the list has loaded.
        server.user("jsmith").projectRefs.remove("P1001")
        row(2).performClick()
        assertEquals("This session is not available to you.", awaitDialogMessage())
        assertTrue(current() is SessionsFragment)
        assertNull(V3Application.currentTwilioSession)

        // The video screen's disconnect beep needs media the shadow player knows.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        row(0).performClick()
        idleUntil { current() is VideoFragment }
        assertEquals("room-P2001", V3Application.currentTwilioSession!!.roomname)
        assertEquals("chat-P2001", V3Application.currentTwilioSession!!.chatchannel)
        assertEquals("P2001", V3Application.selectedUserProjectRef)
    }

    /** Opens the list with the feedback flag set, as the video screen leaves it, and rates. */
    private fun rate(stars: Float): Map<String, String> {
        V3Application.showFeedback = true
        openList()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        assertFalse(V3Application.showFeedback)
        popup.contentView.findViewById<RatingBar>(R.id.ratingBar).rating = stars
        // The popup closes a second after the rating changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(popup.isShowing)
        idleUntil { server.feedback().isNotEmpty() }
        val sent = server.feedback().single()
        assertEquals(V3Application.accessToken, sent["access_token"])
        return sent
    }

    @Test fun highRatingPostsFeedbackAndGoesToStoreReview() {
        assertEquals("4.0", rate(4f)["rating"])
        // The store is absent here, so the review request fails and says so in the log.
        idleUntil { ShadowLog.getLogsForTag("REVIEW").isNotEmpty() }
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test fun lowRatingPostsFeedbackAndThanks() {
        assertEquals("2.0", rate(2f)["rating"])
        idleUntil { ShadowToast.getTextOfLatestToast() == "Thank you for your feedback." }
        assertTrue(ShadowLog.getLogsForTag("REVIEW").isEmpty())
    }

    @Test fun messagePanelShowsSecondMessageThenHides() {
        openList()
        val button = activity.findViewById<View>(R.id.messageButton)
        val panel = button.parent as View
        assertEquals(View.VISIBLE, panel.visibility)
        button.performClick()
        assertEquals("Joining a session", panel.text(R.id.messageTitleTextView))
        assertEquals(View.VISIBLE, panel.visibility)
        button.performClick()
        assertEquals(View.INVISIBLE, panel.visibility)
    }
}
