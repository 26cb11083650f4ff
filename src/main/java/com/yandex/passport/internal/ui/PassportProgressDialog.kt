package com.yandex.passport.internal.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/**
 * The modal spinner the SDK's view-based screens show while a request runs: it cannot be
 * cancelled by the user, the screen dismisses it.
 */
object PassportProgressDialog {

    @JvmStatic
    fun create(context: Context): Dialog = Dialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ProgressBar(context))
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
