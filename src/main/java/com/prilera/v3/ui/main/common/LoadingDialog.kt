/*
 * Builds a cancelable dialog with no title and a transparent window over the activity-indicator
 * layout; a null context fails at construction through the !! on the superclass argument.
 */
package com.prilera.v3.ui.main.common

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

import com.prilera.v3.R

class LoadingDialog(context: Context?) : Dialog(context!!) {

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_activityindicator)
    }
}
