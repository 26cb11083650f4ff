/*
 * Shows a dialog saying notifications are forbidden. Its positive button opens the app's system
 * settings, and its negative button dismisses the dialog; the message is chosen by string
 * resource.
 */
package ru.yandex.rasp.navigation

import android.content.Context

import androidx.appcompat.app.AlertDialog

import ru.yandex.rasp.R
import ru.yandex.rasp.util.Interactions

class NotificationRouter {
    fun showForbiddenNotifications(context: Context) {
        showNotificationsForbiddenDialog(context, R.string.subscription_notifications_forbidden_subtitle)
    }

    /**
     * Only the message varies; the title and button labels are fixed resources, and AlertDialog
     * closes itself after the positive button is clicked.
     */
    private fun showNotificationsForbiddenDialog(context: Context, messageId: Int) {
        AlertDialog.Builder(context)
            .setTitle(R.string.notifications_forbidden_title)
            .setMessage(messageId)
            .setPositiveButton(R.string.notifications_forbidden_settings_button) { _, _ ->
                Interactions.openAppSettings(
                    context
                )
            }
            .setNegativeButton(R.string.notifications_forbidden_cancel_button) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
