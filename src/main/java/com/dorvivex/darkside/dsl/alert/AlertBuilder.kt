/*
 * Wraps an AlertDialog.Builder so callers set the title, message, content view and cancelable flag
 * through methods that forward straight to the builder. Then they call create, or show, which is
 * create followed by showing. create attaches a show listener that reads onShowListener only when
 * the dialog appears, so it can be set after create. AlertViewBuilder routes an added view into
 * setView.
 */
package com.dorvivex.darkside.dsl.alert

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dorvivex.darkside.dsl.views.AddingViewBuilder

class AlertBuilder(val ctx: Context, style: Int) {
    /**
     * A style of -1 selects the constructor without a theme argument. Any other value is passed on
     * as the theme resource.
     */
    val builder: AlertDialog.Builder = if (style == -1) AlertDialog.Builder(ctx) else AlertDialog.Builder(ctx, style)

    private var onShowListener: ((dialog: AlertDialog) -> Unit)? = null

    fun create(): AlertDialog {
        val alert = builder.create()
        // The listener is registered as the dialog's own show listener, so it runs once the
        // dialog is shown.
        alert.setOnShowListener { onShowListener?.invoke(alert) }
        return alert
    }

    fun setOnShowListener(onShow: (dialog: AlertDialog) -> Unit) {
        onShowListener = onShow
    }

    fun setCancelable(value: Boolean) {
        builder.setCancelable(value)
    }

    fun setView(value: View) {
        builder.setView(value)
    }

    fun setViewResource(value: Int) {
        builder.setView(value)
    }

    fun setMessage(value: CharSequence) {
        builder.setMessage(value)
    }

    fun setMessageResource(value: Int) {
        builder.setMessage(value)
    }

    fun setTitle(value: CharSequence) {
        builder.setTitle(value)
    }

    fun setTitleResource(value: Int) {
        builder.setTitle(value)
    }

    fun show(): AlertDialog {
        val dialog = create()
        dialog.show()
        return dialog
    }

    class AlertViewBuilder(override val ctx: Context, private val alertBuilder: AlertBuilder) : AddingViewBuilder {
        override fun addToParent(view: View) {
            alertBuilder.setView(view)
        }
    }
}
