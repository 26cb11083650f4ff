/*
 * Wraps an AlertDialog.Builder: the title, message, cancel flag and buttons go straight into the
 * wrapped builder, while the outside-touch flag and the dismiss listener are held in fields and
 * applied to each dialog that build creates. Every setter returns this instance for chaining, and
 * show builds a dialog and then shows it.
 */
package com.yandex.passport.internal.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog

/**
 * The SDK's warning dialog: a title, a message and up to two buttons, in the given theme.
 */
class PassportWarningDialogBuilder @JvmOverloads constructor(
    context: Context,
    @StyleRes theme: Int = 0,
) {
    private val builder = AlertDialog.Builder(context, theme)
    /**
     * Defaults to true, so a touch outside the dialog cancels it unless this is turned off.
     */
    private var canceledOnTouchOutside = true
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    fun setTitle(title: CharSequence?) = apply { builder.setTitle(title) }

    fun setMessage(message: CharSequence?) = apply { builder.setMessage(message) }

    fun setMessage(@StringRes messageId: Int) = apply { builder.setMessage(messageId) }

    fun setCancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) =
        apply { this.canceledOnTouchOutside = canceledOnTouchOutside }

    fun setPositiveButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener?) =
        apply { builder.setPositiveButton(textId, listener) }

    fun setNegativeButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener?) =
        apply { builder.setNegativeButton(textId, listener) }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) =
        apply { onDismissListener = listener }

    /**
     * Each call creates a new dialog from the builder as it stands, with the stored flag and
     * listener applied to it.
     */
    fun build(): Dialog = builder.create().apply {
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        setOnDismissListener(onDismissListener)
    }

    fun show(): Dialog = build().apply { show() }
}
