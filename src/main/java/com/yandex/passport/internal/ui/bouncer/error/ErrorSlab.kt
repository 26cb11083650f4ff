/*
 * Binds the bouncer's error state to its screen. The back button posts a cancel wish. The details
 * block is filled with the app id, the device id, the error tag and description, and the current
 * time. Clicking the details view copies those four fields to the clipboard, one per line, and
 * shows a short toast. The copied text is read back from the text views, so it holds whatever the
 * last bind wrote.
 */
package com.yandex.passport.internal.ui.bouncer.error

import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.evraro.slab.BindableSlab
import com.evraro.visum.onClick
import com.yandex.passport.R
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.internal.clipboard.ClipboardController
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@StabilityInferred(parameters = 0)
internal class ErrorSlab(
    override val ui: ErrorSlabUi,
    private val wishSource: BouncerWishSource,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val analyticalIdentifiersProvider: AnalyticalIdentifiersProvider,
    private val clipboardController: ClipboardController,
    private val properties: Properties
) : BindableSlab<ConstraintLayout, ErrorSlabUi, BouncerUiState.Error>() {

    /**
     * Click handlers are set again on every bind, and the details fields are overwritten with the
     * new error's values.
     */
    override suspend fun bindSuspend(data: BouncerUiState.Error) {
        ui.messageLayout.buttonBack.onClick {
            wishSource.postWish(BouncerWish.Cancel)
        }
        ui.detailsLayout.let { detailsUi ->
            detailsUi.appId.text = if (properties.isWhiteLabel) "" else applicationDetailsProvider.applicationId
            // When no device id is available at this moment, the field is left empty.
            detailsUi.deviceId.text = analyticalIdentifiersProvider.getIdentifiersNow().getDeviceId()?.value ?: ""
            // For example, tag "net" and description "timeout" give "Error(net, timeout)".
            detailsUi.details.text = "Error(${data.tag}, ${data.description})"
            detailsUi.dateTime.text = formatTimestamp()
        }
        ui.detailsView.onClick {
            clipboardController.copy("errorInfo", detailsText)
            Toast.makeText(ui.ctx, toastText, Toast.LENGTH_SHORT).show()
        }
    }

    // Text copied to the clipboard when the details view is clicked
    private val detailsText: String
        get() = with(ui.detailsLayout) {
            "${dateTime.text}\n" +
                    "${appId.text}\n" +
                    "${details.text}\n" +
                    "${deviceId.text}"
        }

    /**
     * Uses the default locale and time zone: hours:minutes, the zone in parentheses, then
     * day.month.year.
     */
    private fun formatTimestamp(): String {
        val calendar = Calendar.getInstance()
        return SimpleDateFormat("HH:mm (z) dd.MM.yyyy", Locale.getDefault())
            .format(calendar.time)
    }

    /**
     * Loaded from resources each time the details view is clicked.
     */
    private val toastText: String
        get() = ui.ctx.getString(R.string.passport_error_slab_toast_text)
}
