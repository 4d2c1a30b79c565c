/*
 * Tests the chat panel of the video screen. Each test opens a session and waits until sending is
 * enabled, then injects messages from other users with Channel.postMessage on the session's
 * channel. It then checks the message list, the unread badge or the ping player. One test first
 * uploads a profile picture straight to the server, so that avatars have an image to fetch.
 */
package com.prilera.v3

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.sessions.SessionsFragment
import com.prilera.v3.ui.main.twilio.ChatFragment
import com.prilera.v3.ui.main.twilio.ChatMessageAdapter
import com.prilera.v3.ui.main.twilio.VideoFragment
import com.twilio.chat.Channel
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class ChatTest : VideoScreenSupport() {

    /**
     * These are getters, not stored values: a plain val would look the view up when the test
     * object is built, before any screen exists.
     */
    private val list get() = view<RecyclerView>(R.id.messageRecylerView)
    private val badge get() = view<View>(R.id.messageNotification)

    /** Opens the session and waits until the chat has joined its channel. */
    private fun openChat(beforeTap: () -> Unit = {}) {
        openVideo(beforeTap = beforeTap)
        idleUntil { view<View>(R.id.sendMessageButton).isEnabled }
    }

    /**
     * Waits for an exact count; while the adapter is unset, null never equals the count, so
     * waiting continues.
     */
    private fun awaitMessages(count: Int) = idleUntil { list.adapter?.itemCount == count }

    @Test fun sentMessageAppearsAndBlankOneIsRefused() {
        openChat()
        val text = view<EditText>(R.id.messageTextView)
        // Whitespace-only text counts as blank, so the send is refused with a dialog.
        text.setText("  ")
        view<View>(R.id.sendMessageButton).performClick()
        assertEquals(activity.getString(R.string.blankmessagetext), awaitDialogMessage())
        text.setText("Ready when you are")
        view<View>(R.id.sendMessageButton).performClick()
        // This is checked before the message arrives, so the click itself clears the field.
        assertEquals("", text.text.toString())
        awaitMessages(1)
        assertEquals("Ready when you are", rows(list)[0].findViewById<TextView>(R.id.messageBody).text.toString())
        assertEquals("jsmith", rows(list)[0].findViewById<TextView>(R.id.messageUser).text.toString())
    }

    @Test fun managersMessageRaisesTheBadgeWhileTheChatIsHidden() {
        openChat()
        Channel.postMessage("chat-P2001", "observer", "Hello all")
        awaitMessages(1)
        // The first author's message leaves the badge hidden even though the panel is closed; the
        // second author's message raises it.
        assertEquals(View.INVISIBLE, badge.visibility)
        Channel.postMessage("chat-P2001", "assessor.green", "Please begin")
        idleUntil { badge.visibility == View.VISIBLE }
        view<View>(R.id.chatImageButton).performClick()
        assertEquals(View.INVISIBLE, badge.visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.chatFragmentContainer).visibility)
        Channel.postMessage("chat-P2001", "assessor.green", "Thank you")
        // Waiting for the third row proves this message was handled before checking that an open
        // panel keeps the badge hidden.
        awaitMessages(3)
        assertEquals(View.INVISIBLE, badge.visibility)
    }

    @Test fun avatarsComeFromTheServerAndARecycledRowDropsTheLastOne() {
        // Uploading before the tap gives the server a picture for this user before any row binds.
        openChat(beforeTap = ::uploadProfilePicture)
        Channel.postMessage("chat-P2001", "jsmith", "On my way")
        awaitMessages(1)
        idleUntil { rows(list)[0].findViewById<ImageView>(R.id.messageAuthorPic).drawable is BitmapDrawable }

        Channel.postMessage("chat-P2001", "observer", "Hello all")
        awaitMessages(2)
        val adapter = list.adapter as ChatMessageAdapter
        // A holder made and bound by hand lets one row view be rebound from position 0 to position
        // 1.
        val row = adapter.createViewHolder(list, 0)
        val picture = row.itemView.findViewById<ImageView>(R.id.messageAuthorPic)
        adapter.bindViewHolder(row, 0)
        idleUntil { picture.drawable is BitmapDrawable }
        adapter.bindViewHolder(row, 1)
        // Pending work runs first, so a late load for position 0 would have landed by now; the row
        // for an author without a picture must not keep that bitmap.
        idle()
        assertFalse(picture.drawable is BitmapDrawable)
    }

    @Test fun leavingTheSessionReleasesTheChatPing() {
        openChat()
        val chat = (current() as VideoFragment).childFragmentManager
            .findFragmentById(R.id.chatFragmentContainer) as ChatFragment
        val ping = chat.mediaPlayer
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { current() is SessionsFragment }
        // END is the shadow player's state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ping).state)
        // A message that still arrives reaches no released player.
        Channel.postMessage("chat-P2001", "assessor.green", "Are you there?")
        // The test passes only if handling this late message throws nothing.
        idle()
    }

    /** Gives the user a picture, as the profile screen's upload does. */
    private fun uploadProfilePicture() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        // The form uses the current access token, so this must run after login; the !! throws
        // otherwise.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("access_token", V3Application.accessToken!!)
            .addFormDataPart("image", "me.png", png.toByteArray().toRequestBody("image/png".toMediaType()))
            .build()
        // execute() blocks until the server answers, so the picture is stored before the session
        // opens.
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "api/api-upload-profile-image.php")
            .post(body).build()).execute().close()
    }
}
