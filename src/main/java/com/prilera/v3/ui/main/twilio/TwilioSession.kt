/*
 * Wraps a Twilio Chat client that joins one configured channel and keeps its recent messages, plus
 * a list of chat avatars fetched from the app's API. Set context first, because createClient and
 * the avatar methods use it. createClient starts creating the client with this object as the
 * creation callback, and starts the avatar request at the same time. When creation succeeds,
 * onSuccess attaches chatClientListener. The sync status CHANNELS_COMPLETED then fetches the
 * channel, joins it if needed, loads messages into channelMessages and attaches channelListner.
 * Every event reaches the UI only through the optional TwilioSessionListener.
 */
package com.prilera.v3.ui.main.twilio

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ChannelListener
import com.twilio.chat.ChatClient
import com.twilio.chat.ChatClient.SynchronizationStatus
import com.twilio.chat.ChatClientListener
import com.twilio.chat.ErrorInfo
import com.twilio.chat.Member
import com.twilio.chat.Message
import com.twilio.chat.StatusListener
import com.twilio.chat.User
import com.prilera.v3.R
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.api.V3Retriever
import com.prilera.v3.ui.main.model.ChatAvatarRequestModel
import com.prilera.v3.ui.main.model.ChatAvatarResponseModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Acts as its own creation callback for ChatClient.create, so onSuccess and onError at the bottom
 * of the class receive the finished client.
 */
class TwilioSession : CallbackListener<ChatClient>() {

    /**
     * Must be assigned before createClient, getChatAvatars or getAvatarForAuthor run, because all
     * three use it.
     */
    lateinit var context: Context

    /**
     * Stays null until client creation succeeds, and stays null if creation fails; the safe call
     * in getAllChannelsForClient then skips the channel lookup.
     */
    var chatClient: ChatClient? = null
    /**
     * Assigned when the channel fetch succeeds; while it is null, getMessages and the COMPLETED
     * branch skip their work.
     */
    var channel: Channel? = null
    /**
     * Replaced with a newly sorted list, oldest first, on each successful fetch; readers should
     * wait for onGetMessagesSucces before reading it.
     */
    var channelMessages: List<Message>? = null
    var channels: List<Message>? = null
    /**
     * Stays null until the avatar request completes, and stays null if the request throws.
     */
    var chatAvatars: List<ChatAvatarResponseModel>? = null

    /**
     * All calls on it are safe calls, so events are silently dropped while no listener is set.
     */
    var listener: TwilioSessionListener? = null

    /**
     * Callbacks run from the chat SDK's callbacks and from channel events; the UI uses them to
     * refresh the message list, play a ping and report join, channel and send failures.
     */
    interface TwilioSessionListener {
        fun onClientSynchronization(status: ChatClient.SynchronizationStatus?)
        fun onChannelUpdated(channel: Channel?, updateReason: Channel.UpdateReason?)
        fun onMessageAdded(message: Message?)
        fun onJoinChannelError()
        fun onConnectionStateChange(connectionState: ChatClient.ConnectionState?)
        fun onGetMessagesSucces()
        fun onChannelError()
        fun playMessagePing()
        fun onSendMessageError(messageText: String)
    }

    fun createClient() {
        val props = ChatClient.Properties.Builder().createProperties()

        ChatClient.setLogLevel(Log.VERBOSE)
        // The token comes from the current session, or is an empty string if there is none; the
        // outcome arrives at this object's onSuccess or onError, and getChatAvatars runs without
        // waiting for it.
        ChatClient.create(context, V3Application.currentTwilioSession?.token ?: "", props!!, this)
        getChatAvatars()
    }

    /**
     * Attached to the client in onSuccess; most overrides are empty, and only channel updates,
     * sync status, connection state and errors do anything.
     */
    val chatClientListener: ChatClientListener = object : ChatClientListener() {

        override fun onChannelJoined(channel: Channel?) {

        }

        override fun onChannelInvited(channel: Channel?) {

        }

        override fun onChannelAdded(channel: Channel?) {

        }

        override fun onChannelUpdated(channel: Channel?, updateReason: Channel.UpdateReason?) {
            Log.e("CHAT TWILIO SESSION", "CHANNEL UPDATED")
            // getMessages is asynchronous, so onChannelUpdated fires before channelMessages is
            // refreshed; the new list is ready only at onGetMessagesSucces.
            getMessages()
            listener?.onChannelUpdated(channel, updateReason)
        }

        override fun onChannelDeleted(channel: Channel?) {

        }

        override fun onChannelSynchronizationChange(channel: Channel?) {

        }

        override fun onUserUpdated(user: User?, updateReason: User.UpdateReason?) {

        }

        override fun onUserSubscribed(user: User?) {

        }

        override fun onUserUnsubscribed(user: User?) {

        }

        override fun onClientSynchronization(status: SynchronizationStatus?) {
            when (status) {
                SynchronizationStatus.STARTED -> {
                    Log.e("CHAT", "STATUS " + status)
                }
                // Runs only if a channel is already held; the ping plays whenever the channel has
                // at least one message in total (for example count 3), not just unread ones.
                SynchronizationStatus.COMPLETED -> if (channel != null) {

                    channel?.getMessagesCount(object : CallbackListener<Long?>() {
                        override fun onSuccess(count: Long?) {

                            if(count != null && count > 0){
                                //play sound
                                listener?.playMessagePing()

                            }
                        }
                    })

                    getMessages()
                } else {
                    Log.d("CHAT", "Channel is null so no need to get messages yet")
                }
                // This is the step that first looks up and joins the channel; before it, channel
                // is null.
                SynchronizationStatus.CHANNELS_COMPLETED -> getAllChannelsForClient()
                SynchronizationStatus.FAILED -> Log.e("CHAT", "STATUS " + status)
                null -> {}
            }
            // Logged and passed to the listener for every status, including null and FAILED.
            Log.e("CHAT", "STATUS " + status)
            listener?.onClientSynchronization(status)
        }

        override fun onConnectionStateChange(connectionState: ChatClient.ConnectionState?) {
            listener?.onConnectionStateChange(connectionState)
        }

        override fun onError(errorInfo: ErrorInfo?) {
            // Errors are only reported as an analytics event; the session listener is not told.
            V3Application.sendEvent("Chat Channel Error")

        }

        override fun onNotificationSubscribed() {

        }

        override fun onNotificationFailed(errorInfo: ErrorInfo?) {

        }

        override fun onAddedToChannelNotification(channelSid: String?) {

        }

        override fun onInvitedToChannelNotification(channelSid: String?) {

        }

        override fun onRemovedFromChannelNotification(channelSid: String?) {

        }

        override fun onNewMessageNotification(channelSid: String?, messageSid: String?, messageIndex: Long) {

        }

        override fun onTokenExpired() {

        }

        override fun onTokenAboutToExpire() {

        }
    }


    //region GET CHANNELS FOR CLIENT
    private fun getAllChannelsForClient() {

        // A successful fetch stores the channel before its status is checked; an already joined
        // channel loads messages and listens at once, and any other status goes through
        // joinChannel, which needs the stored channel.
        val callback: CallbackListener<Channel> = object : CallbackListener<Channel>() {

            override fun onSuccess(fetchedChannel: Channel?) {

                channel = fetchedChannel

                if (channel?.status === Channel.ChannelStatus.JOINED) {
                    getMessages()
                    channel?.addListener(channelListner)
                } else {
                    joinChannel()
                }
            }

            // Leaves channel at its previous value and tells the listener.
            override fun onError(errorInfo: ErrorInfo) {
                super.onError(errorInfo)
                listener?.onChannelError()

            }
        }


        // Looks the channel up by the current session's chatchannel, or by an empty string if that
        // is absent.
        chatClient?.channels?.getChannel(V3Application.currentTwilioSession?.chatchannel ?: "", callback)
    }


    private fun getMessages() {
        val messageCallback: CallbackListener<List<Message>> = object : CallbackListener<List<Message>>() {


            override fun onSuccess(messages: List<Message>) {
                // sortedBy builds a new list ordered by creation date, whatever order the SDK
                // returns.
                channelMessages = messages.sortedBy { message -> message.dateCreatedAsDate }
                listener?.onGetMessagesSucces()
            }

            // A failed fetch is only logged: channelMessages keeps its previous list and the
            // listener is not called.
            override fun onError(errorInfo: ErrorInfo?) {
                Log.e("CHAT", "Error getting channel messages: $errorInfo")
            }
        }

        if (channel == null) {
            Log.e("CHAT", "GET MESSAGES CHANNEL IS NULL")
            return
        }

        // Requests at most the 100 most recent messages.
        channel?.messages?.getLastMessages(100, messageCallback)

    }

    /**
     * channelListner is attached whether the join succeeds or fails, but messages are loaded only
     * on success.
     */
    private fun joinChannel() {
        channel!!.join(object : StatusListener() {
            override fun onSuccess() {

                getMessages()
                //Then add listener
                channel!!.addListener(channelListner)
            }

            override fun onError(errorInfo: ErrorInfo) {
                Log.e("CHAT", "Error joining channel: $errorInfo")
                listener?.onJoinChannelError()
                channel!!.addListener(channelListner)
            }
        })
    }

    /**
     * Throws if no channel has been fetched yet. On success nothing happens here, and new messages
     * arrive through onMessageAdded; a failure hands the text back through onSendMessageError.
     */
    fun sendMessage(messageText: String) {

        //Send text message
        channel!!.messages.sendMessage(
            Message.options().withBody(messageText),
            object : CallbackListener<Message>() {
                override fun onSuccess(message: Message) {}
                override fun onError(errorInfo: ErrorInfo) {
                    Log.e("CHAT", "Error sending message: $errorInfo")
                    listener?.onSendMessageError(messageText)
                }
            })
    }

    /**
     * Forwards only newly added messages; edits, deletions, member and typing events are ignored.
     */
    val channelListner: ChannelListener = object : ChannelListener() {

        override fun onMessageAdded(message: Message?) {

            listener?.onMessageAdded(message)
        }

        override fun onMessageUpdated(message: Message?, updateReason: Message.UpdateReason?) {

        }

        override fun onMessageDeleted(message: Message?) {

        }

        override fun onMemberAdded(member: Member?) {

        }

        override fun onMemberUpdated(member: Member?, updateReason: Member.UpdateReason?) {

        }

        override fun onMemberDeleted(member: Member?) {

        }

        override fun onTypingStarted(channel: Channel?, member: Member?) {

        }

        override fun onTypingEnded(channel: Channel?, member: Member?) {

        }

        override fun onSynchronizationChanged(channel: Channel?) {

        }
    }

    /**
     * Each call creates its own Job and scope on the main dispatcher, not tied to any lifecycle.
     * The body catches every Exception, so the handler below only sees other Throwables thrown
     * inside the launch block.
     */
    fun getChatAvatars() {

        val job = Job()

        val handler: CoroutineExceptionHandler =
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {

                    MaterialAlertDialogBuilder(
                        this@TwilioSession.context,
                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                        .setTitle(R.string.GetSessionErrorTitle)
                        .setMessage(R.string.GetSessionErrorMessage)
                        .setPositiveButton(android.R.string.ok) { dialog, which ->

                        }
                        .show()
                }
            }

        CoroutineScope(Dispatchers.Main + job).launch(handler) {

            try {

                val retriever = V3Retriever()

                // If there is no current session, the manager part is the text "null", because
                // toString is called on a null value.
                val model = ChatAvatarRequestModel(
                        V3Application.accessToken.toString(),
                        V3Application.currentTwilioSession?.manager.toString()
                )

                chatAvatars = retriever.getChatAvatars(model)

            } catch (ex: Exception) {

                context?.let {
                    MaterialAlertDialogBuilder(it, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                            .setTitle("Chat Avatars")
                            .setMessage(R.string.generic_error_text)
                            .show()
                }
            }
        }
    }

    fun getAvatarForAuthor(author: String, imageView: ShapeableImageView) {

        // Matches on exact username and takes the first hit. If avatars are not loaded or nothing
        // matches, the view shows the placeholder instead of a recycled row's picture.
        val foundChatAvatar = chatAvatars?.firstOrNull { avatar ->
            avatar.username == author
        }

        Glide.with(context).load(foundChatAvatar?.avatar).placeholder(R.drawable.profile_placeholder).into(imageView)

    }

    /**
     * Stores the client and attaches chatClientListener; synchronization callbacks start arriving
     * from here on.
     */
    override fun onSuccess(client: ChatClient) {
        chatClient = client
        chatClient!!.setListener(chatClientListener)
    }

    /**
     * A creation failure is only logged; chatClient stays null, so no channel work happens
     * afterwards.
     */
    override fun onError(errorInfo: ErrorInfo?) {
        super.onError(errorInfo)
        Log.e("CHAT", "Error twilio session: $errorInfo")
    }
}
