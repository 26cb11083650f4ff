/*
 * Builds a frame that fills its parent and holds the shared error slab, then fills that slab with
 * details about a failure. `e()` creates the frame, adds `errorSlabUi.root` as its only child and
 * sizes both to match their parents. `showError` writes the application id, device id, error
 * message and current time into the details layout. It also registers lambdas through `c` on the
 * cancel button and on the details view. The text copied to the clipboard is read back from those
 * text views, so it reflects whatever the latest `showError` call wrote.
 */
package com.yandex.passport.internal.ui.authsdk

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.c
import com.evraro.visum.layouts.FrameLayoutBuilder
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.R
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.internal.clipboard.ClipboardController
import com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@StabilityInferred(parameters = 0)
class AuthSdkUi(
    activity: Activity,
    private val errorSlabUi: ErrorSlabUi,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val analyticalIdentifiersProvider: AnalyticalIdentifiersProvider,
    private val clipboardController: ClipboardController
) : LayoutUi<FrameLayout>(activity) {

    override fun ViewBuilder.e(): FrameLayout {
        // Only an `AddingViewBuilder` receiver is handed the new frame through `b`; other
        // receivers just get the frame as the return value.
        val builder = FrameLayoutBuilder(com.evraro.visum.a(this.ctx, 0), 0, 0)
        if (this is AddingViewBuilder) {
            this.b(builder)
        }
        // The error slab is included as the only child of the frame
        val includeErrorSlab: (Context, Int, Int) -> View = { _, _, _ -> errorSlabUi.root }
        builder.b(includeErrorSlab(com.evraro.visum.a(builder.ctx, 0), 0, 0))
        builder.visibility = View.VISIBLE
        // The `WRAP_CONTENT` values given to the constructor are overwritten inside `apply`, so
        // the slab ends up filling the frame in both directions.
        errorSlabUi.root.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // With no gravity set, the frame leaves child placement to its default, and the frame
        // itself fills its own parent.
        builder.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        }
        return builder
    }

    /**
     * Every call rewrites all four detail fields, so a later error fully replaces the text left by
     * an earlier one.
     */
    fun showError(throwable: Throwable, onCancel: () -> Unit) {
        errorSlabUi.messageLayout.cancelButton.c {
            onCancel()
        }
        errorSlabUi.detailsLayout.apply {
            this.appId.text = applicationDetailsProvider.applicationId
            this.deviceId.text =
                (analyticalIdentifiersProvider.getIdentifiersNow().deviceId ?: "")
            // Kotlin string concatenation turns a null message into "null", so a throwable without
            // a message displays as "Error(null)".
            this.details.text = "Error(" + throwable.message + ")"
            dateTime.text = formatCurrentTime()
        }
        // Tapping the details copies them to the clipboard
        errorSlabUi.detailsView.c {
            clipboardController.copy("errorInfo", buildErrorDetails())
            Toast.makeText(errorSlabUi.ctx, loadToastText(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds four lines with no trailing newline, in this order: time, application id, error text,
     * device id. An unknown device id leaves the last line empty.
     */
    private fun buildErrorDetails(): String = with(errorSlabUi.detailsLayout) {
        dateTime.text.toString() + "\n" +
                this.appId.text.toString() + "\n" +
                this.details.text.toString() + "\n" +
                this.deviceId.text.toString()
    }

    private fun formatCurrentTime(): String {
        val time = Calendar.getInstance().time
        // `Calendar.getInstance` and this pattern both use the device's default time zone and
        // locale, and `(z)` prints the short zone name between the time and the date.
        val format = SimpleDateFormat("HH:mm (z) dd.MM.yyyy", Locale.getDefault())
        return format.format(time)
    }

    private fun loadToastText(): String {
        // The toast text is resolved from the slab's own context.
        return errorSlabUi.ctx.getString(R.string.passport_error_slab_toast_text)
    }

}
