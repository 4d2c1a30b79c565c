/*
 * Robolectric tests of the video session screen, each opened through openVideo with the session
 * P2001. A test clicks real views, then uses idleUntil to wait until events logged by the API
 * server, the room from Video.getLastRoom or view text reach the expected state. They cover
 * connect and disconnect, the battery report, camera switching, headset audio routing, refused
 * permissions, the remote manager's video with the timer, and the exit dialog.
 */
package com.prilera.v3

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.sessions.SessionsFragment
import com.twilio.video.Room
import com.twilio.video.Video
import com.twilio.video.VideoView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VideoSessionTest : VideoScreenSupport() {

    /**
     * A getter, so each read looks the button up again in the current activity.
     */
    private val button get() = view<Button>(R.id.startSessionButton)

    /**
     * The headset broadcast's "state" extra is 1 when plugged and 0 when unplugged. The idle lets
     * the receivers run before the caller checks the audio routing.
     */
    private fun headset(plugged: Int) {
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", plugged))
        idle()
    }

    @Test fun startConnectsAndStopDisconnects() {
        openVideo()
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        val status = view<TextView>(R.id.videoStatusTextView)
        button.performClick()
        // Checked without idling, so the text must be set synchronously by the click.
        assertEquals("Connecting", status.text.toString())
        // Both must arrive: the server event and at least one battery report.
        idleUntil { "SessionStarted" in events() && server.batteryReports().isNotEmpty() }
        assertEquals("room-P2001", Video.getLastRoom().name)
        assertEquals("", status.text.toString())
        assertEquals(activity.getString(R.string.stopSession), button.text.toString())
        // The report comes from the sticky broadcast that openVideo sent, with level 50 and
        // discharging. Every value reaches the server as a string.
        assertEquals(mapOf("access_token" to V3Application.accessToken, "project_ref" to "P2001", "level" to "50",
            "state" to "Discharging"), server.batteryReports()[0])

        view<View>(R.id.switchCameraButton).performClick()
        idleUntil { "CameraSwitchedToFront" in events() }
        val audio = app.getSystemService(AudioManager::class.java)
        // With no headset the speakerphone is on; plugging one in turns it off, and unplugging
        // turns it back on.
        assertTrue(audio.isSpeakerphoneOn)
        headset(1)
        assertFalse(audio.isSpeakerphoneOn)
        headset(0)
        assertTrue(audio.isSpeakerphoneOn)

        button.performClick()
        // The room is disconnected at once by the click, while the server event and the
        // "Disconnected" status arrive later.
        assertEquals(Room.State.DISCONNECTED, Video.getLastRoom().state)
        idleUntil { "SessionStopped" in events() && status.text == "Disconnected" }
        assertEquals(activity.getString(R.string.startSession), button.text.toString())
    }

    @Test fun withoutPermissionItAsksAndReportsTheRefusal() {
        // Only READ_PHONE_STATE is granted, so the request must list exactly the two missing
        // permissions in this order.
        openVideo(Manifest.permission.READ_PHONE_STATE)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            request.requestedPermissions.toList())
        val denied = PackageManager.PERMISSION_DENIED
        // Plays the user refusing both, using the request's own code and arrays.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(denied, denied))
        idle()
        assertEquals(activity.getString(R.string.CameraPermissionMessage), ShadowToast.getTextOfLatestToast())
        idleUntil {
            events().containsAll(listOf("Session Camera Mic Check Request Permission",
                "Session Camera Access declined", "Session Microphone Access declined"))
        }
    }

    @Test fun managersVideoShowsTheRemoteViewAndStartsTheTimer() {
        val video = openVideo()
        button.performClick()
        idleUntil { Video.getLastRoom()?.state == Room.State.CONNECTED }
        val room = Video.getLastRoom()
        val remote = view<VideoView>(R.id.remote_video)
        // A track from a participant named "observer" must not show the remote view; only the
        // "assessor.green" track below gets it as its single sink.
        val observer = room.addRemoteParticipant("observer").publishVideoTrack()
        idle()
        assertEquals(View.INVISIBLE, remote.visibility)
        val manager = room.addRemoteParticipant("assessor.green").publishVideoTrack()
        idleUntil { remote.visibility == View.VISIBLE }
        assertEquals(listOf(remote), manager.sinks)
        assertTrue(observer.sinks.isEmpty())
        val timer = view<TextView>(R.id.timerTextView)
        // The timer starts at 00:00:00; once it changes it must still show under ten seconds.
        idleUntil { timer.text != "00:00:00" }
        assertTrue(timer.text.matches(Regex("00:00:0\\d")))
        assertTrue("Video Track Subscription Success" in events())
        button.performClick()
        // 3725 s is 1 h 2 min 5 s, giving "01:02:05". 360000 s is 100 h, so the hours field grows
        // past two digits.
        assertEquals("01:02:05", video.formatSeconds(3725))
        assertEquals("100:00:00", video.formatSeconds(360000))
    }

    @Test fun closeShowsTheExitDialogAndGoesBackToTheList() {
        openVideo()
        view<View>(R.id.closeImageButton).performClick()
        assertEquals(activity.getString(R.string.sessionExitMessage), awaitDialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Advances the clock by one second for delayed work, then waits for the list and the
        // server's SessionStopped event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idleUntil { current() is SessionsFragment && "SessionStopped" in events() }
    }
}
