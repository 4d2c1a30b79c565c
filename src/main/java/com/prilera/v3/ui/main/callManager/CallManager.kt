/*
 * Maps phone-state broadcasts to fixed event labels for V3Application.sendEvent: ringing, off-hook
 * and idle each send one label, and any other or missing state sends nothing.
 */
package com.prilera.v3.ui.main.callManager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager

import com.prilera.v3.ui.main.V3Application

class CallManager : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {


        // Any exception, including a null intent failing the !! check, is only printed.
        try {
            // CALL STATE CHANGED
            val stateStr = intent!!.getStringExtra(TelephonyManager.EXTRA_STATE)

            if(stateStr==TelephonyManager.EXTRA_STATE_RINGING){
                V3Application.sendEvent("CALL INCOMING")

            }
            if(stateStr==TelephonyManager.EXTRA_STATE_OFFHOOK){
                V3Application.sendEvent("CALL STARTED")

            }
            if(stateStr==TelephonyManager.EXTRA_STATE_IDLE){
                V3Application.sendEvent("CALL IDLE")

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
