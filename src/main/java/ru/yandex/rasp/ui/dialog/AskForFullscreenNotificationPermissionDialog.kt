/*
 * A DialogFragment that writes the user's answer into Prefs and, on the positive button, opens the
 * system page for full-screen intents. NotificationHelper is injected in onCreate and checked
 * right away, so a dialog created when the permission is not needed closes before the user can act
 * on it. The companion's show is the entry point, and TAG lets it find a copy that is already on
 * screen.
 */
package ru.yandex.rasp.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.util.NotificationHelper
import ru.yandex.rasp.util.preferences.Prefs

/**
 * Asks for full-screen notifications, which a ringing reminder needs to wake the screen. The
 * answer is kept in Prefs.fullscreenNotificationPermissionMode (1 sent to the settings, 2 declined),
 * and NotificationHelper does not ask again after either.
 */
class AskForFullscreenNotificationPermissionDialog : DialogFragment() {

    companion object {
        private const val TAG = "AskForFullscreenNotificationPermissionDialog"
        private const val MODE_SENT_TO_SETTINGS = 1
        private const val MODE_DECLINED = 2

        /**
         * Shows the dialog unless it is already shown or the permission is not needed.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // Nothing is shown if a dialog with this tag is already there, which keeps it from
            // stacking. Nothing is shown after the state is saved either, because show commits a
            // transaction, and committing after onSaveInstanceState throws.
            if (fragmentManager.findFragmentByTag(TAG) != null || fragmentManager.isStateSaved) return
            AskForFullscreenNotificationPermissionDialog().show(fragmentManager, TAG)
        }
    }

    /**
     * Set by inject in onCreate. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notificationHelper: NotificationHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before the needsFullScreenPermission check below, which reads the field.
        App.from(requireContext()).applicationComponent.inject(this)
        super.onCreate(savedInstanceState)
        if (!notificationHelper.needsFullScreenPermission()) {
            // The state-loss variant keeps this from throwing when the state has already been
            // saved.
            dismissAllowingStateLoss()
        }
    }

    /**
     * Only the two buttons write a mode. Closing the dialog with back or an outside touch leaves
     * the stored mode as it was.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.fullscreen_notification_permission_title)
            .setMessage(R.string.fullscreen_notification_permission_text)
            .setPositiveButton(R.string.fullscreen_notification_permission_allow) { _, _ ->
                Prefs.fullscreenNotificationPermissionMode = MODE_SENT_TO_SETTINGS
                // The mode is stored first, so it is kept even when no settings page opens.
                openFullScreenIntentSettings()
            }
            .setNegativeButton(R.string.fullscreen_notification_permission_later) { _, _ ->
                Prefs.fullscreenNotificationPermissionMode = MODE_DECLINED
            }
            .create()

    private fun openFullScreenIntentSettings() {
        // ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT exists from API 34 on. Below that nothing
        // opens, yet mode 1 is still recorded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The "package:" data URI points the settings page at this app.
            startActivity(
                Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT)
                    .setData(Uri.parse("package:" + requireContext().packageName))
            )
        }
    }
}
