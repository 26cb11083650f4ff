/*
 * Wraps an AlertDialog.Builder so a title, a message, a cancelable flag and a positive button can
 * be set from string resources or text before the dialog is created or shown. Every setter writes
 * straight into dialogBuilder, so changes made after create() affect only dialogs created later.
 */
package com.evraro.visum.alert

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Builds an [AlertDialog]; a style of -1 means the context's default dialog theme.
 */
class AlertBuilder(val ctx: Context, style: Int) {

    /**
     * Any value other than -1, including 0, goes to the two-argument builder as a theme resource.
     */
    val dialogBuilder: AlertDialog.Builder = if (style == -1) AlertDialog.Builder(ctx) else AlertDialog.Builder(ctx, style)

    fun title(@StringRes value: Int) {
        dialogBuilder.setTitle(value)
    }

    fun message(value: CharSequence) {
        dialogBuilder.setMessage(value)
    }

    fun setTitle(@StringRes value: Int) {
        dialogBuilder.setTitle(value)
    }

    fun setMessage(@StringRes value: Int) {
        dialogBuilder.setMessage(value)
    }

    /**
     * The dialog's text: its title.
     */
    fun setDialogText(@StringRes value: Int) {
        dialogBuilder.setTitle(value)
    }

    fun setDialogMessage(value: CharSequence) {
        dialogBuilder.setMessage(value)
    }

    fun setCancelable(value: Boolean) {
        dialogBuilder.setCancelable(value)
    }

    /**
     * Each call makes a new dialog from the builder's current settings.
     */
    fun create(): AlertDialog = dialogBuilder.create()

    fun show(): AlertDialog = create().also { it.show() }
}

/**
 * The positive button; the dialog closes after [onClick].
 */
fun AlertBuilder.positiveButton(@StringRes textResId: Int, onClick: (DialogInterface) -> Unit) {
    dialogBuilder.setPositiveButton(textResId) { dialog, _ -> onClick(dialog) }
}
