/*
 * Turns each battery broadcast into a BatteryStatus report that holds the charge level, V3Common's
 * reading of the intent, the stored access token and the selected project, then passes it to
 * V3Application.sendbatteryState.
 */
package com.prilera.v3.ui.main.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

import com.prilera.v3.ui.main.V3Application
import com.prilera.v3.ui.main.common.V3Common
import com.prilera.v3.ui.main.model.BatteryStatus

class BatteryStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        // A missing level extra gives -1, which is sent on as the string "-1".
        val level: Int = intent!!.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        var v3Common =
            V3Common()
        var batteryState = v3Common.getBatteryStatus(intent)

        // With no project selected, an empty string is sent.
        var deviceProjectRef = V3Application.selectedUserProjectRef ?: ""

        var batteryReport = BatteryStatus(
            V3Application.accessToken.toString(),
            deviceProjectRef,
            level.toString(),
            batteryState
        )
        V3Application.sendbatteryState(batteryReport)
    }
}
