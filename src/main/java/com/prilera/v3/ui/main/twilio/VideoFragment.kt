/*
 * Runs a one-to-one video session screen on Twilio Video, with a chat panel shown over it. The
 * view checks camera and microphone permissions, then creates a local audio track and a
 * back-camera video track. The start button connects to the room named by the current session with
 * those tracks. roomListener and remoteParticipantListener then show only the manager's video,
 * play only the manager's audio, and start an elapsed-time counter. isConnected is shared by the
 * button handler, the room callbacks and disconnectRoom, and decides which disconnect cleanup
 * runs. The fragment also handles audio focus, the speakerphone, battery and headset-plug
 * receivers, and splits the screen between the two video views for portrait and landscape.
 */
package com.prilera.v3.ui.main.twilio

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaPlayer.OnPreparedListener
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.twilio.video.Camera2Capturer
import com.twilio.video.ConnectOptions
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.Room
import com.twilio.video.TwilioException
import com.twilio.video.Video
import com.twilio.video.VideoView
import com.prilera.v3.R
import com.prilera.v3.databinding.FragmentVideoBinding
import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.audio.AudioReciever
import com.prilera.v3.ui.main.battery.BatteryStateReceiver
import com.prilera.v3.ui.main.common.V3Common
import com.prilera.v3.ui.main.model.BatteryStatus

import java.util.Timer
import java.util.TimerTask

import tvi.webrtc.Camera2Enumerator

private const val ARG_PARAM1 = "twilioSession"

class VideoFragment : Fragment() {

    private var _binding: FragmentVideoBinding? = null

    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    /**
     * Assigned only in createLocalTracks when a back camera exists; the camera switch button and
     * onDestroy both expect it to be set.
     */
    private lateinit var cameraCapturer: Camera2Capturer
    private var localVideoTrack: LocalVideoTrack? = null
    private var localAudioTrack: LocalAudioTrack? = null
    /**
     * Set true only in onConnected and cleared in disconnectRoom and onDisconnected. The start
     * button uses it to choose connect or disconnect, and onDisconnected uses it to decide whether
     * to clean up.
     */
    private var isConnected = false
    /**
     * Assigned in connectToRoom; disconnectRoom guards its use with try/catch.
     */
    private lateinit var room: Room
    private lateinit var localVideoView: VideoView
    private lateinit var remoteVideoView: VideoView
    /**
     * Holds the beep played when the room reports a disconnect while still marked connected.
     */
    internal lateinit var mediaPlayer: MediaPlayer
    /**
     * Null until the first manager video track is subscribed; startTimer creates it.
     */
    private var countTimer: Timer? = null
    /**
     * Elapsed seconds, raised by one on each timer tick and shown through formatSeconds.
     */
    private var count: Int = 0

    /**
     * Matched in onRequestPermissionsResult to recognise the camera and microphone request.
     */
    private val CAMERA_PERMISSION_REQUEST_CODE = 1001

    private val remoteParticipantListener: RemoteParticipant.Listener =
        object : RemoteParticipant.Listener {
            override fun onAudioTrackPublished(
                remoteParticipant: RemoteParticipant,
                remoteAudioTrackPublication: RemoteAudioTrackPublication
            ) {
            }

            // Playback is turned off for every participant except the manager, so only the
            // manager's audio is heard.
            override fun onAudioTrackSubscribed(
                remoteParticipant: RemoteParticipant,
                remoteAudioTrackPublication: RemoteAudioTrackPublication,
                remoteAudioTrack: RemoteAudioTrack
            ) {

                //Listen only for the manager audio
                if (remoteParticipant.identity != V3Application.currentTwilioSession?.manager) {
                    remoteAudioTrack.enablePlayback(false)
                    Log.e("VIDEO", "Audio Track Subscribed but disabled for ${remoteParticipant.identity}")
                }

                if (remoteParticipant.identity == V3Application.currentTwilioSession?.manager) {
                    V3Application.sendEvent("Audio Track Subscription Success")
                }
            }

            override fun onAudioTrackSubscriptionFailed(
                remoteParticipant: RemoteParticipant,
                remoteAudioTrackPublication: RemoteAudioTrackPublication,
                twilioException: TwilioException
            ) {
                V3Application.sendEvent("Audio Track Subscription Failed")
            }

            override fun onAudioTrackUnpublished(
                remoteParticipant: RemoteParticipant,
                remoteAudioTrackPublication: RemoteAudioTrackPublication
            ) {
            }

            override fun onAudioTrackUnsubscribed(
                remoteParticipant: RemoteParticipant,
                remoteAudioTrackPublication: RemoteAudioTrackPublication,
                remoteAudioTrack: RemoteAudioTrack
            ) {
            }

            override fun onDataTrackPublished(
                remoteParticipant: RemoteParticipant,
                remoteDataTrackPublication: RemoteDataTrackPublication
            ) {
            }

            override fun onDataTrackSubscribed(
                remoteParticipant: RemoteParticipant,
                remoteDataTrackPublication: RemoteDataTrackPublication,
                remoteDataTrack: RemoteDataTrack
            ) {
            }

            override fun onDataTrackSubscriptionFailed(
                remoteParticipant: RemoteParticipant,
                remoteDataTrackPublication: RemoteDataTrackPublication,
                twilioException: TwilioException
            ) {
            }

            override fun onDataTrackUnpublished(
                remoteParticipant: RemoteParticipant,
                remoteDataTrackPublication: RemoteDataTrackPublication
            ) {
            }

            override fun onDataTrackUnsubscribed(
                remoteParticipant: RemoteParticipant,
                remoteDataTrackPublication: RemoteDataTrackPublication,
                remoteDataTrack: RemoteDataTrack
            ) {
            }

            override fun onVideoTrackDisabled(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication
            ) {
            }

            override fun onVideoTrackEnabled(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication
            ) {
            }

            override fun onVideoTrackPublished(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication
            ) {
            }

            // Looks at all of the participant's video publications, not only the new one, and acts
            // only for the manager. Each subscribed track is drawn into remoteVideoView, and the
            // elapsed timer starts unless one already exists.
            override fun onVideoTrackSubscribed(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication,
                remoteVideoTrack: RemoteVideoTrack
            ) {

                for (publication in remoteParticipant.remoteVideoTracks) {
                    if (publication.isTrackSubscribed && remoteParticipant.identity == V3Application.currentTwilioSession?.manager) {
                        binding.videoStatusTextView.text = ""
                        publication.remoteVideoTrack?.addSink(remoteVideoView)
                        remoteVideoView.visibility = View.VISIBLE

                        if (countTimer == null) {
                            startTimer()
                        }

                        V3Application.sendEvent("Video Track Subscription Success")
                    }
                }
            }

            // The failure is shown to the user as a long toast, as well as logged and reported as
            // an event.
            override fun onVideoTrackSubscriptionFailed(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication,
                twilioException: TwilioException
            ) {
                Log.e("VIDEO", "Video Track Subscription failed ${twilioException.localizedMessage}")
                Toast.makeText(
                    requireActivity(),
                    "Video Track Subscription failed ${twilioException.localizedMessage}",
                    Toast.LENGTH_LONG
                ).show()
                V3Application.sendEvent("Video Track Subscription Failed")
            }

            override fun onVideoTrackUnpublished(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication
            ) {
            }

            // Acts only while connected and only for the manager's track: it removes the track
            // from the view, hides the view and shows "Disconnecting".
            override fun onVideoTrackUnsubscribed(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication,
                remoteVideoTrack: RemoteVideoTrack
            ) {

                if (isConnected) {
                    if (remoteParticipant.identity == V3Application.currentTwilioSession?.manager) {
                        if (binding.videoStatusTextView != null) {
                            binding.videoStatusTextView.text = "Disconnecting"
                        }

                        remoteVideoTrack.removeSink(remoteVideoView)
                        remoteVideoView.visibility = View.INVISIBLE
                        V3Application.sendEvent("SessionStopped")
                    }
                }
            }
        }

    private val roomListener: Room.Listener = object : Room.Listener {
        // Participants already in the room get the listener here, and later arrivals get it in
        // onParticipantConnected; without both, an earlier participant's tracks would never be
        // shown.
        override fun onConnected(room: Room) {
            for (participant in room.remoteParticipants) {
                participant.setListener(remoteParticipantListener)
            }

            isConnected = true
            buttonOn()
            binding.videoStatusTextView.text = ""
            V3Application.sendEvent("SessionStarted")
            binding.notConnectedImageView.visibility = View.INVISIBLE
        }

        // Only resets the button; isConnected was never set, so it stays false.
        override fun onConnectFailure(room: Room, twilioException: TwilioException) {
            buttonOff()
            V3Application.sendEvent("Connection Failed")
        }

        override fun onReconnecting(room: Room, twilioException: TwilioException) {
            if (binding.videoStatusTextView != null) {
                binding.videoStatusTextView.text = "Reconnecting"
            }
            V3Application.sendEvent("Reconnecting")
        }

        override fun onReconnected(room: Room) {
            if (binding.videoStatusTextView != null) {
                binding.videoStatusTextView.text = ""
            }
            V3Application.sendEvent("Reconnected")
        }

        // The status text is always updated. The cleanup block runs only if the fragment still
        // counts as connected, which happens when the room ended the session and not
        // disconnectRoom, because disconnectRoom clears the flag first.
        override fun onDisconnected(room: Room, twilioException: TwilioException?) {
            V3Application.sendEvent("Disconnected")
            if (binding.videoStatusTextView != null) {
                binding.videoStatusTextView.text = "Disconnected"
                binding.startSessionButton.clearAnimation()
                binding.notConnectedImageView.visibility = View.VISIBLE
            }

            if (isConnected) {
                try {
                    // Wrapped in try because disconnectRoom may already have unregistered the
                    // battery receiver, and Android throws when a receiver that is not registered
                    // is unregistered.
                    requireContext().unregisterReceiver(receiver)
                } catch (ex: Exception) {
                    Log.e("VIDEO", "Unregister Receiver failure")
                }
                buttonOff()
                stopTimer()
                mediaPlayer.start() //Beep when the session disconnects.
                isConnected = false
            }
        }

        override fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant) {
            remoteParticipant.setListener(remoteParticipantListener)
        }

        override fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant) {
        }


        override fun onRecordingStarted(room: Room) {
        }

        override fun onRecordingStopped(room: Room) {
        }
    }

    /**
     * Assigned only in onCreate on first creation, when savedInstanceState is null.
     */
    private lateinit var audioManager: AudioManager

    /**
     * This headset-plug filter and its receiver are registered when the start button connects and
     * unregistered when it disconnects.
     */
    private val intentFilter = IntentFilter("android.intent.action.HEADSET_PLUG")
    private val myNoisyAudioStreamReceiver = AudioReciever()

    val receiver = BatteryStateReceiver()
    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registerReceiver returns the current
     * battery intent at once. The level (-1 if missing) and the state read from it are sent once.
     * The receiver stays registered for later changes until a disconnect path unregisters it.
     */
    fun createBatteryBroadcastReciver() {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus: Intent = requireContext().registerReceiver(receiver, ifilter)!!

        val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val batteryState = V3Common().getBatteryStatus(batteryStatus)

        val batteryReport = BatteryStatus(
            V3Application.accessToken.toString(),
            V3Application.selectedUserProjectRef ?: "",
            level.toString(),
            batteryState
        )
        V3Application.sendbatteryState(batteryReport)
    }

    /**
     * The first tick comes after 1000 ms and then one every 1000 ms, on the Timer's own thread.
     * The text update is posted to the UI thread, and only while the fragment is attached.
     */
    fun startTimer() {
        countTimer = Timer()
        countTimer?.schedule(object : TimerTask() {
            override fun run() {
                count += 1

                if (isAdded) {
                    requireActivity().runOnUiThread {
                        if (binding.timerTextView != null) {
                            binding.timerTextView.text = formatSeconds(count)
                        }
                    }
                }
            }
        }, 1000, 1000)
    }

    /**
     * cancel stops future ticks and purge removes the cancelled task from the timer's queue.
     */
    fun stopTimer() {
        if (countTimer != null) {
            countTimer?.cancel()
            countTimer?.purge()
        }
    }

    /**
     * Example: 3725 seconds gives 3725 % 3600 = 125, so 5 seconds and 2 minutes, with 1 hour,
     * producing "01:02:05". Hours of 100 or more print in full, so 360000 gives "100:00:00".
     */
    fun formatSeconds(timeInSeconds: Int): String {
        val secondsLeft = timeInSeconds % 3600 % 60
        val minutes = Math.floor(timeInSeconds % 3600 / 60.0).toInt()
        val hours = Math.floor(timeInSeconds / 3600.0).toInt()

        val HH = if (hours < 10) "0$hours" else hours
        val MM = if (minutes < 10) "0$minutes" else minutes
        val SS = if (secondsLeft < 10) "0$secondsLeft" else secondsLeft

        return "$HH:$MM:$SS"
    }

    /**
     * setRetainInstance keeps this instance across configuration changes, so the tracks, room and
     * timer survive rotation; the orientation request runs on every creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRetainInstance(true)

        if (savedInstanceState == null) {
            //Keep the VideoFragment instance un-disturbed if it is created again during config change.
            audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            requestAudioFocus()
        }

        //Let the screen rotate with the device sensor
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    /**
     * Releases both local tracks and stops the camera, then puts the activity back to portrait.
     */
    override fun onDestroy() {
        super.onDestroy()
        localVideoTrack?.release()
        localAudioTrack?.release()
        cameraCapturer.stopCapture()

        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun requestAudioFocus() {
        //Audio Focus
        val playbackAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
        // Asks for transient focus for voice communication, and a delayed grant is accepted; the
        // change listener is empty, so later focus changes are ignored.
        val focusRequest =
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(playbackAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(
                    { i -> }
                )
                .build()
        audioManager.requestAudioFocus(focusRequest)

        // The speakerphone is on unless wired headphones are plugged in at this moment; this
        // choice is not made again later in this class.
        audioManager.setSpeakerphoneOn(!isHeadphonesPlugged(requireContext()))
    }

    /**
     * Only wired headphones and wired headsets count; any other output device type returns false.
     */
    fun isHeadphonesPlugged(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioDevices =
            audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        for (deviceInfo in audioDevices) {
            if (deviceInfo.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || deviceInfo.type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                return true
            }
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVideoBinding.inflate(inflater, container, false)

        val root: ConstraintLayout = binding.root

        // Both video views come from the inflated root; the orientation layout methods and the
        // video sinks use these references.
        localVideoView = root.findViewById(R.id.local_video)
        remoteVideoView = root.findViewById(R.id.remote_video)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Hide the Action Bar
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.hide()

        setOrientationLayoutPortrait()

        // Tracks are created now only if both permissions are already granted; otherwise both are
        // requested, and onRequestPermissionsResult creates the tracks if they are granted.
        if (checkPermissionForCamera() && checkPermissionForAudio()) {
            createLocalTracks()
        } else {
            V3Application.sendEvent("Session Camera Mic Check Request Permission")
            requestPermissionForCamera()
        }

        binding.startSessionButton.setOnClickListener(connectActionClickListener())
        // Keeps the screen on while this fragment is shown.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)



        // Asked through the activity with code 1000, so this fragment's
        // onRequestPermissionsResult, which only acts on CAMERA_PERMISSION_REQUEST_CODE, does
        // nothing with the result.
        if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf<String>(Manifest.permission.READ_PHONE_STATE),
                1000
            )
        }

        binding.switchCameraButton.setOnClickListener(switchCameraClickListener())

        // Played in onDisconnected as the disconnect beep; the retained fragment's previous view
        // left one behind.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        mediaPlayer = MediaPlayer.create(context, R.raw.pagerbeep)
        mediaPlayer.setOnPreparedListener(OnPreparedListener {
            println("READY TO PLAY")
        })


        // The session is disconnected before the dialog opens, so dismissing the dialog leaves the
        // screen open but disconnected; only OK navigates up, one second later.
        binding.closeImageButton.setOnClickListener {
            if (context != null) {
                disconnectRoom()

                MaterialAlertDialogBuilder(
                    context!!,
                    R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                ).setTitle(R.string.sessionExitTitle)
                    .setMessage(R.string.sessionExitMessage)
                    .setPositiveButton(android.R.string.ok,
                        DialogInterface.OnClickListener { dialogInterface, i ->

                            //Delay for 1 second before navigating back
                            Handler(Looper.getMainLooper()).postDelayed({
                                //Navigate back
                                if (view.findNavController() != null) {
                                    view.findNavController().navigateUp()
                                }
                            }, 1000)
                        })
                    .show()
            }
        }

        // Opening the chat panel slides it up and clears the unread badge.
        binding.chatImageButton.setOnClickListener {
            val animationUp = AnimationUtils.loadAnimation(context, R.anim.chat_up_anim)
            binding.chatFragmentContainer.startAnimation(animationUp)
            binding.chatFragmentContainer.visibility = View.VISIBLE

            //make sure to dismiss the messaging notification when the message fragment is displayed.
            if (binding.messageNotification != null) {
                binding.messageNotification.visibility = View.INVISIBLE
            }
        }


        // Any touch on the root closes an open chat panel, then hands the event to the view's own
        // onTouchEvent; the result is true when there is no view.
        binding.root.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (binding.chatFragmentContainer.visibility == View.VISIBLE) {
                    val animationUp = AnimationUtils.loadAnimation(
                        context,
                        R.anim.bottom_down_anim
                    )
                    binding.chatFragmentContainer.startAnimation(animationUp)
                    binding.chatFragmentContainer.visibility = View.INVISIBLE
                }
                return v?.onTouchEvent(event) ?: true
            }
        })

        // The layout must hold a ChatFragment in chatFragmentContainer, or this cast throws.
        val chatFragment = childFragmentManager.findFragmentById(R.id.chatFragmentContainer) as ChatFragment

        // The badge appears only while the chat panel is hidden, so messages read in the open
        // panel raise no badge.
        chatFragment.listener = object : ChatFragment.ChatNotificationListener {
            override fun showBadge() {
                if (binding.messageNotification != null) {
                    if (binding.chatFragmentContainer.visibility == View.INVISIBLE) {
                        binding.messageNotification.visibility = View.VISIBLE
                    }
                }
            }

            override fun removeBadge() {
                if (binding.messageNotification != null) {
                    binding.messageNotification.visibility = View.INVISIBLE
                }
            }
        }
    }

    //Hide the chat panel if it is visible
    fun dismissChat() {
        if (binding.chatFragmentContainer.visibility == View.VISIBLE) {
            val animationUp = AnimationUtils.loadAnimation(context, R.anim.bottom_down_anim)
            binding.chatFragmentContainer.startAnimation(animationUp)
            binding.chatFragmentContainer.visibility = View.INVISIBLE
        }
    }


    //Handle device rotation
    override fun onConfigurationChanged(newConfig: Configuration) {
        //Get frame dimension before rotation
        val height = binding.root.height
        val width = binding.root.width
        // The size is taken before rotation, and the listener waits for a layout pass where both
        // dimensions differ, for example 1080x2340 becoming 2340x1080. Only then does it remove
        // itself and apply the layout for the new orientation. A pass with either dimension
        // unchanged keeps the listener waiting.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.root.height == height || binding.root.width == width) {
                    //if either dimension is unchanged, do nothing
                    return
                } else {
                    //If size changed, the rotation has happened
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    //Handles configuration change
                    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        setOrientationLayoutPortrait()
                    } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setOrientationLayoutLandscape()
                    }
                }
            }
        })
        super.onConfigurationChanged(newConfig)
    }

    //Change layout to support portrait orientation
    fun setOrientationLayoutPortrait() {
        // Puts the local view in the top half above portraitGuideline and the remote view in the
        // bottom half below it. Each gets the root width and half its height, so a 1080x2340 root
        // gives two views of 1080x1170.
        val localParams = localVideoView.layoutParams as ConstraintLayout.LayoutParams
        localParams.startToStart = ConstraintLayout.LayoutParams.UNSET
        localParams.bottomToTop = binding.portraitGuideline.id
        localParams.endToEnd = binding.root.id
        localParams.startToStart = binding.root.id
        localParams.topToTop = binding.root.id
        localParams.width = binding.root.width
        localParams.height = binding.root.height / 2
        localVideoView.layoutParams = localParams
        localVideoView.requestLayout()

        var remoteParams = remoteVideoView.layoutParams as ConstraintLayout.LayoutParams
        remoteParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
        remoteParams.topToBottom = binding.portraitGuideline.id
        remoteParams.bottomToBottom = binding.root.id
        remoteParams.endToEnd = binding.root.id
        remoteParams.startToStart = binding.root.id
        remoteParams.width = binding.root.width
        remoteParams.height = binding.root.height / 2
        remoteVideoView.layoutParams = remoteParams
        remoteVideoView.requestLayout()
    }

    //Change layout to support landscape orientation
    fun setOrientationLayoutLandscape() {
        // Clears the vertical portrait constraints and sets the local view at the start and the
        // remote view at the end. Each gets half the root width and the full height, so a
        // 2340x1080 root gives two views of 1170x1080.
        val localParams = localVideoView.layoutParams as ConstraintLayout.LayoutParams
        localParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
        localParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
        localParams.startToStart = ConstraintLayout.LayoutParams.UNSET
        localParams.topToTop = ConstraintLayout.LayoutParams.UNSET
        localParams.startToStart = binding.root.id
        localParams.height = binding.root.height
        localParams.width = binding.root.width / 2
        localVideoView.layoutParams = localParams
        localVideoView.requestLayout()

        var remoteParams = remoteVideoView.layoutParams as ConstraintLayout.LayoutParams
        remoteParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        remoteParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        remoteParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
        remoteParams.startToStart = ConstraintLayout.LayoutParams.UNSET
        remoteParams.endToEnd = binding.root.id
        remoteParams.height = binding.root.height
        remoteParams.width = binding.root.width / 2
        remoteVideoView.layoutParams = remoteParams
        remoteVideoView.requestLayout()
    }





    /**
     * The tap toggles on isConnected. Connecting also registers the headset-plug receiver, and
     * disconnecting unregisters it inside a try block. The button animation started here is
     * cleared by buttonOn or buttonOff.
     */
    private fun connectActionClickListener(): View.OnClickListener {
        return View.OnClickListener {
            if (!isConnected) {
                connectToRoom()
                binding.startSessionButton.setRippleColorResource(R.color.callButtonOff)

                requireContext().registerReceiver(
                    myNoisyAudioStreamReceiver, intentFilter
                )
            } else {
                disconnectRoom()
                try {
                    requireContext().unregisterReceiver(myNoisyAudioStreamReceiver)
                } catch (ex: Exception) {
                    Log.e("VIDEO", "Unregister Receiver failure")
                }
            }

            binding.startSessionButton.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.activate
                )
            )
        }
    }

    /**
     * Switches to the first camera facing the other way from the current one; if the device has
     * none, nothing changes and no event is sent.
     */
    private fun switchCameraClickListener(): View.OnClickListener {
        return View.OnClickListener {
            val enumerator = Camera2Enumerator(requireActivity())
            val camId = cameraCapturer.getCameraId()

            if (enumerator.isBackFacing(camId)) {
                //Switch from the back camera to the first front facing one
                for (name in enumerator.getDeviceNames()) {
                    if (enumerator.isFrontFacing(name!!)) {
                        cameraCapturer.switchCamera(name)
                        V3Application.sendEvent("CameraSwitchedToFront")
                        break
                    }
                }
            } else {
                for (name in enumerator.getDeviceNames()) {
                    if (enumerator.isBackFacing(name!!)) {
                        cameraCapturer.switchCamera(name)
                        V3Application.sendEvent("CameraSwitchedToBack")
                        break
                    }
                }
            }
        }
    }

    private fun checkPermissionForCamera(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun checkPermissionForAudio(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermissionForCamera() {
        requestPermissions(
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            CAMERA_PERMISSION_REQUEST_CODE
        )
    }

    /**
     * Tracks are created only if every result is granted. An empty grantResults leaves
     * permissionsGranted true. On refusal, a separate event is sent for each permission that is
     * still missing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            var permissionsGranted = true
            for (grantResult in grantResults) {
                permissionsGranted = permissionsGranted and (grantResult == PackageManager.PERMISSION_GRANTED)
            }
            if (permissionsGranted) {
                createLocalTracks()
            } else {
                Toast.makeText(
                    requireActivity(),
                    R.string.CameraPermissionMessage,
                    Toast.LENGTH_LONG
                ).show()

                if (!checkPermissionForCamera()) {
                    V3Application.sendEvent("Session Camera Access declined")
                }

                if (!checkPermissionForAudio()) {
                    V3Application.sendEvent("Session Microphone Access declined")
                }
            }
        }
    }

    /**
     * The audio track is always created. The capturer and video track are created only when a back
     * camera is found, and the video is then drawn into localVideoView.
     */
    private fun createLocalTracks() {
        localAudioTrack = LocalAudioTrack.create(requireActivity(), true)
        val enumerator = Camera2Enumerator(requireActivity())
        var camId: String? = null
        for (name in enumerator.getDeviceNames()) {
            if (enumerator.isBackFacing(name!!)) {
                camId = name
                Log.e("CAM", "Setting Cam Id $camId")
                break
            }
        }

        if (camId != null) {
            cameraCapturer = Camera2Capturer(
                requireActivity(),
                camId
            )
            localVideoTrack =
                LocalVideoTrack.create(requireActivity(), true, cameraCapturer)
            localVideoTrack?.addSink(localVideoView)
        }
    }

    /**
     * The room name and token come from the current session, or are empty strings without one.
     * Each local track is added only if it exists. room is set at once, and the outcome arrives in
     * roomListener. Battery reporting starts on every connect attempt.
     */
    private fun connectToRoom() {
        val roomname = V3Application.currentTwilioSession?.roomname?:""
        val accessToken = V3Application.currentTwilioSession?.token?:""

        val connectOptionsBuilder =
            ConnectOptions.Builder(accessToken).roomName(roomname)

        if (localAudioTrack != null) {
            connectOptionsBuilder.audioTracks(listOf(localAudioTrack))
        }

        if (localVideoTrack != null) {
            connectOptionsBuilder.videoTracks(listOf(localVideoTrack))
        }

        room = Video.connect(
            requireContext(),
            connectOptionsBuilder.build(),
            roomListener
        )

        binding.videoStatusTextView.text = "Connecting"
        createBatteryBroadcastReciver()
    }

    private fun disconnectRoom() {
        // Cleared before disconnecting, so the onDisconnected callback that follows skips its
        // cleanup block and beep.
        isConnected = false
        //The room may not have been created yet, so any failure here is only logged.
        try {
            room.disconnect()
        } catch (ex: Exception) {
            Log.e("VIDEO", "Unregister Receiver failure")
        }
        stopTimer()
        buttonOff()
        V3Application.sendEvent("SessionStopped")

        try {
            requireContext().unregisterReceiver(receiver)
        } catch (ex: Exception) {
            Log.e("VIDEO", "Unregister Receiver failure")
        }
    }

    /**
     * Sets showFeedback on the application object. The button is restyled only while the fragment
     * is attached, because the resources lookup needs the fragment to be attached.
     */
    private fun buttonOn() {
        V3Application.showFeedback = true
        if (binding.startSessionButton != null) {
            if (isAdded) {
                binding.startSessionButton.setRippleColorResource(R.color.callButtonOn)
                binding.startSessionButton.setBackgroundColor(
                    resources.getColor(
                        R.color.callButtonOn,
                        resources.newTheme()
                    )
                )
                binding.startSessionButton.setText(R.string.stopSession)
                binding.startSessionButton.clearAnimation()
            }
        }
    }

    /**
     * Restores the start style and label, with the same attached check as buttonOn.
     */
    private fun buttonOff() {
        if (binding.startSessionButton != null) {
            if (isAdded) {
                binding.startSessionButton.setRippleColorResource(R.color.callButtonOff)
                binding.startSessionButton.setBackgroundColor(
                    resources.getColor(
                        R.color.callButtonOff,
                        resources.newTheme()
                    )
                )
                binding.startSessionButton.setText(R.string.startSession)
                binding.startSessionButton.clearAnimation()
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; the session data comes from
         * V3Application.currentTwilioSession.
         */
        @JvmStatic
        fun newInstance() =
            VideoFragment()
    }
}
