/*
 * Bottom-sheet content that shows the exact-alarm text and opens the system screen to grant it.
 * Injection runs in onCreate. Each onResume asks ReminderInteractor.canScheduleAlarms and reports
 * and dismisses when it is true, and onDestroy reports a refusal otherwise. The resultSent flag
 * lets the target fragment hear one result per dialog instance, whichever path comes first.
 */
package ru.yandex.rasp.ui.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BaseDialogFragment
import ru.yandex.rasp.interactors.ReminderInteractor

/**
 * Asks for the exact-alarm permission inside a ContainerDialogFragment. The target fragment gets
 * GRANTED once alarms can be scheduled (checked when the user comes back from the settings), or
 * CANCELLED when the screen is closed without it.
 */
class AlarmPermissionDialogFragment : BaseDialogFragment(),
    ContainerDialogFragment.BottomSheetContainerDialogProvider {

    companion object {
        /**
         * Extra key under which the result enum's name goes into the Intent sent to the target
         * fragment.
         */
        private const val EXTRA_ALARM_PERMISSION_REQUEST_RESULT = "extra_alarm_permission_request_result"

        @JvmStatic
        fun newInstance() = AlarmPermissionDialogFragment()
    }

    /**
     * Set by the application component's inject call in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reminderInteractor: ReminderInteractor

    private var resultSent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        App.from(requireContext()).applicationComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun getToolbar(): Toolbar? = view?.findViewById(R.id.dialogToolbar)

    override fun getTitle(): String = getString(R.string.alarm_permission_dialog_title)

    override fun isNavigationEnabled(): Boolean = true

    override fun getHeight(): Int = resources.getDimension(R.dimen.dialog_list_min_height).toInt()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_alarm_permission_request, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.alarmPermissionText).setText(R.string.alarm_permission_dialog_text)
        view.findViewById<Button>(R.id.alarmPermissionAllowButton).setOnClickListener { openAlarmSettings() }
    }

    override fun onResume() {
        super.onResume()
        // Also true on the first resume when alarms can already be scheduled, so the dialog then
        // closes at once with GRANTED.
        if (reminderInteractor.canScheduleAlarms()) {
            sendResult(AlarmPermissionRequestResult.GRANTED)
            dismiss()
        }
    }

    override fun onDestroy() {
        // Leaving without the permission counts as a refusal.
        if (activity?.isChangingConfigurations != true) {
            // Also sent when activity is null; after GRANTED, resultSent makes this a no-op.
            sendResult(AlarmPermissionRequestResult.CANCELLED)
        }
        super.onDestroy()
    }

    private fun openAlarmSettings() {
        // ACTION_REQUEST_SCHEDULE_EXACT_ALARM exists from Android 12 (S); below it the button does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            startActivity(
                Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                    .setData(Uri.parse("package:" + requireContext().packageName))
            )
        }
    }

    private fun sendResult(result: AlarmPermissionRequestResult) {
        // Only the first result counts; GRANTED followed by dismiss and onDestroy still yields one
        // call.
        if (resultSent) return
        resultSent = true
        // The code is always RESULT_OK, and the outcome travels only in the extra; with no target
        // fragment nothing is delivered.
        @Suppress("DEPRECATION")
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_OK,
            Intent().putExtra(EXTRA_ALARM_PERMISSION_REQUEST_RESULT, result.name)
        )
    }
}
