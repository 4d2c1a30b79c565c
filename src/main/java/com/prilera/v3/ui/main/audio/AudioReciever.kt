package com.prilera.v3.ui.main.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager

/**
 * Headset plug changes: a plugged headset turns the speakerphone off, an unplugged one on.
 */
class AudioReciever : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent?.action != Intent.ACTION_HEADSET_PLUG) return
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.isSpeakerphoneOn = intent.getIntExtra("state", 0) != 1
    }
}
