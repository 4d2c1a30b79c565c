package com.prilera.v3

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.prilera.v3.ui.main.twilio.VideoFragment
import com.twilio.chat.Channel
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** Opens the video screen as the app does: log in, then tap the running session P2001. */
abstract class VideoScreenSupport : AppTestSupport() {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    // Robolectric's MediaPlayer knows no media until told; the raw sounds are plain clips.
    @Before fun knowSounds() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }

    @After fun clearChat() = Channel.clearAll()

    fun openVideo(
        vararg granted: String = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE),
        beforeTap: () -> Unit = {}
    ): VideoFragment {
        shadowOf(app).grantPermissions(*granted)
        // A device always holds the sticky battery broadcast; a session reads it on connect.
        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING)
        openSessions()
        beforeTap()
        val list = view<RecyclerView>(R.id.recyclerView)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        rows(list).first { it.findViewById<TextView>(R.id.projectTitleTextView).text == "Observed Session C" }
            .performClick()
        idleUntil { current() is VideoFragment }
        return current() as VideoFragment
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** The list's rows once laid out on a phone-sized area. */
    fun rows(list: RecyclerView): List<View> {
        layOut(list, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun battery(level: Int, status: Int) = app.sendStickyBroadcast(
        Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(BatteryManager.EXTRA_STATUS, status))

    fun events() = server.events().map { it["event_name"] }
}
