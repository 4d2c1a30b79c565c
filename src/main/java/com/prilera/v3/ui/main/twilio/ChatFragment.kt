/*
 * Shows a chat channel's messages in a list, sends typed text to that channel, and signals new
 * messages with a badge and a sound. The fragment creates a TwilioSession in onCreate and
 * registers twilioSessionListener on it. Those callbacks refresh the list, enable the send button
 * and track isConnected. The send button's listener reads that state before it sends. Because the
 * instance is retained, session state and isConnected outlive view recreation, and
 * onViewStateRestored redraws from them.
 */
package com.prilera.v3.ui.main.twilio

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.twilio.chat.Channel
import com.twilio.chat.ChatClient
import com.twilio.chat.Message
import com.prilera.v3.R
import com.prilera.v3.databinding.FragmentChatBinding
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.sessions.SessionsFragment

class ChatFragment : Fragment()  {
    private var _binding: FragmentChatBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView. That is why the session callbacks
     * reach the views through _binding with safe calls instead.
     */
    private val binding get() = _binding!!

    /**
     * Nullable, so showBadge still plays the sound and removeBadge does nothing when no listener
     * is set.
     */
    var listener: ChatNotificationListener? = null

    enum class LayoutManagerType {
        GRID_LAYOUT_MANAGER, LINEAR_LAYOUT_MANAGER
    }

    private var isConnected = false

    private lateinit var recyclerView: RecyclerView
    /**
     * Uses the enum from SessionsFragment, not the nested one above, because
     * setRecyclerViewLayoutManager switches on that type.
     */
    private lateinit var currentLayoutManagerType: SessionsFragment.LayoutManagerType
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * Assigned in onViewCreated, so showBadge before then throws
     * UninitializedPropertyAccessException. Released when the view is made again and in onDestroy.
     */
    internal lateinit var mediaPlayer: MediaPlayer
    private var chatClient: ChatClient? = null

    private var twilioSession: TwilioSession = TwilioSession()

    // Define a listener
    interface ChatNotificationListener {
        fun showBadge(): Unit
        fun removeBadge(): Unit
    }

    /**
     * Reached from onMessageAdded and playMessagePing, so each path both notifies the listener and
     * plays the sound.
     */
    fun showBadge() {
        listener?.showBadge()
        mediaPlayer.start()
    }

    fun removeBadge() {
        listener?.removeBadge()
    }

    /**
     * Registered on twilioSession in onCreate and detached in onDestroy. Between those points its
     * callbacks can run while no view exists.
     */
    val twilioSessionListener =  object : TwilioSession.TwilioSessionListener {
        override fun onChannelError() {
            Toast.makeText(
                activity,
                "Error getting chat channel, please retry.", Toast.LENGTH_LONG
            ).show()

            V3Application.sendEvent("Chat Channel Failure")
        }

        override fun onClientSynchronization(status: ChatClient.SynchronizationStatus?) {
            // Only a COMPLETED status is acted on. Every other synchronization status is ignored.
            if(status == ChatClient.SynchronizationStatus.COMPLETED) {
                V3Application.sendEvent("ChatSyncCompleted")

                if(twilioSession.channel == null) {
                    val colorFilter = PorterDuffColorFilter(
                        resources.getColor(R.color.chatUpdated, resources.newTheme()),
                        PorterDuff.Mode.SRC_ATOP)
                }
            }
        }

        override fun onJoinChannelError() {
        }

        override fun onChannelUpdated(channel: Channel?, reason: Channel.UpdateReason?)
        {
            // Only LAST_MESSAGE updates redraw the list. Other update reasons leave it as it is.
            if(reason == Channel.UpdateReason.LAST_MESSAGE) {
                showMessages()
            }
        }

        override fun onGetMessagesSucces() {
            showMessages()
            // The send button is enabled only once messages have been fetched. The safe call skips
            // it when the view is gone.
            _binding?.sendMessageButton?.isEnabled = true
        }

        override fun onMessageAdded(newMessage: Message?) {
            // The badge and sound fire only for messages whose author equals the manager of the
            // app-wide current session. Every added message still redraws the list.
            if(newMessage != null && newMessage.author  == V3Application.currentTwilioSession?.manager) {
               showBadge()
            }

            showMessages()
        }

        override fun playMessagePing() {
            showBadge()
        }

        // The text goes back into the field, when it is still empty, so it can be sent again.
        override fun onSendMessageError(messageText: String) {
            Toast.makeText(activity, "Error sending message to chat channel", Toast.LENGTH_SHORT).show()
            _binding?.messageTextView?.takeIf { it.text.isEmpty() }?.setText(messageText)
        }

        override fun onConnectionStateChange(connectionState: ChatClient.ConnectionState?) {
          // Any state other than CONNECTED clears the flag. The send button's listener and
          // onViewStateRestored both rely on it.
          if(connectionState == ChatClient.ConnectionState.CONNECTED) {
              isConnected = true
          } else {
              isConnected = false
          }
        }
    }

    private fun setRecyclerViewLayoutManager(layoutManagerType: SessionsFragment.LayoutManagerType) {
        val scrollPosition: Int

        // If a layout manager has already been set, get current scroll position.
        if (recyclerView.layoutManager != null) {
            // This cast holds for both choices, because GridLayoutManager extends
            // LinearLayoutManager.
            scrollPosition = (recyclerView.layoutManager as LinearLayoutManager)
                .findFirstCompletelyVisibleItemPosition()
        } else {
            scrollPosition = 0
        }

        // The chosen manager replaces the old one, then the list scrolls back to the first fully
        // visible item. With no earlier manager, it goes to item 0.
        when (layoutManagerType) {
            SessionsFragment.LayoutManagerType.GRID_LAYOUT_MANAGER -> {
                layoutManager = GridLayoutManager(activity, 2)
                currentLayoutManagerType = SessionsFragment.LayoutManagerType.GRID_LAYOUT_MANAGER
            }

            SessionsFragment.LayoutManagerType.LINEAR_LAYOUT_MANAGER -> {
                layoutManager = LinearLayoutManager(activity)
                currentLayoutManagerType = SessionsFragment.LayoutManagerType.LINEAR_LAYOUT_MANAGER
            }
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.scrollToPosition(scrollPosition)
    }

    /**
     * Builds a new adapter over the session's current list on each call. The click handler passed
     * in does nothing.
     */
    private fun showMessages() {
        val messages = twilioSession.channelMessages

        // The empty check keeps the scroll below from asking for position -1.
        if(!messages.isNullOrEmpty()
            ) {
            recyclerView.adapter = ChatMessageAdapter(messages, twilioSession) {}
            // Scrolls to the newest message. For 5 messages this is position 4.
            recyclerView.scrollToPosition(messages.size - 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance survives configuration changes, so onCreate and the client setup run once.
        // The view methods run again for each new view.
        retainInstance = true

        // The listener is set before createClient, so any callback the client setup triggers
        // already finds it in place.
        twilioSession.listener = twilioSessionListener

        twilioSession.context = requireActivity()
        twilioSession.createClient()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChatBinding.inflate(inflater, container, false)
        val view = binding.root

        recyclerView = view.findViewById(R.id.messageRecylerView)
        // Every new view starts with a linear, single-column list.
        currentLayoutManagerType = SessionsFragment.LayoutManagerType.LINEAR_LAYOUT_MANAGER
        setRecyclerViewLayoutManager(currentLayoutManagerType)

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sendMessageButton.setOnClickListener(connectSendButtonOnClickListener())

        // After view recreation, the player from the previous view still exists and is released
        // before a new one replaces it.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        mediaPlayer = MediaPlayer.create(this.context, R.raw.sharp)
        mediaPlayer.setOnPreparedListener { println("READY TO PLAY") }

        // Works only when this fragment is a child of a VideoFragment. Under any other parent, the
        // cast throws.
        binding.closeChatImageButton.setOnClickListener {
            (parentFragment as VideoFragment).dismissChat()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the retained fragment holds no reference to the destroyed view.
        _binding = null
    }

    // The session's callbacks stop reaching this fragment before its player is released.
    override fun onDestroy() {
        super.onDestroy()
        twilioSession.listener = null
        mediaPlayer.release()
    }

    /**
     * Adds nothing to the bundle. The retained instance keeps the chat state instead.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Redraws the list and re-enables sending for the new view, using the connection state
        // that survived recreation.
        if(isConnected) {
            showMessages()
            removeBadge()
            binding.sendMessageButton.isEnabled = true
        }
    }

    /**
     * Checks in this order: blank text (whitespace only counts as blank), then the connection,
     * then whether a channel exists. Only when all three pass is the text sent.
     */
    private fun connectSendButtonOnClickListener(): View.OnClickListener {
        return View.OnClickListener {
            if (binding.messageTextView.text.isBlank()) {
                context?.let {
                    MaterialAlertDialogBuilder(
                        it,
                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                        .setTitle(R.string.blankmessagetitle)
                        .setMessage(R.string.blankmessagetext)

                        .setPositiveButton(android.R.string.ok) { _, _ -> }
                        .show()
                }
            } else if (!isConnected) {
                context?.let {
                    MaterialAlertDialogBuilder(
                        it,
                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                        .setTitle(R.string.blankmessagetitle)
                        .setMessage(R.string.notconnectedmessagetext)

                        .setPositiveButton(android.R.string.ok) { _, _ -> }
                        .show()
                }
            } else {
                if (twilioSession.channel == null)
                    Toast.makeText(
                        activity,
                        "Error sending message to chat channel",
                        Toast.LENGTH_SHORT
                    ).show()
                else {
                    // The text is read as a string before the field is cleared. This lets
                    // onSendMessageError put it back if the send fails.
                    twilioSession.sendMessage(binding.messageTextView.text.toString())
                    binding.messageTextView.text.clear()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the badge each time the chat becomes visible.
        removeBadge()
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment ChatFragment.
         */
        @JvmStatic
        fun newInstance() =
            ChatFragment().apply {
                // Gives the fragment an empty arguments bundle. No values are passed in.
                arguments = Bundle()
            }
    }
}
