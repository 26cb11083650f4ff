/*
 * Shows a bottom-sheet list of trip reminders, built from the TripAlarmClockData passed in its
 * arguments. Route pairs from the view model open child dialogs: a time picker or an alarm
 * permission dialog. These are added to the parent ContainerDialogFragment, with this fragment as
 * their target. Their results come back through onActivityResult, which passes the picked time or
 * the permission outcome on to the view model.
 */
package ru.yandex.rasp.ui.dialog

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BaseInfoDialogFragment
import ru.yandex.rasp.base.ui.BaseInfoViewModel
import ru.yandex.rasp.base.ui.BaseInfoViewModel.RouteAction
import ru.yandex.rasp.base.ui.BaseInfoViewModel.RouteAction.OPEN_ALARM_PERMISSION_DIALOG
import ru.yandex.rasp.base.ui.BaseInfoViewModel.RouteAction.OPEN_CARD_EDIT
import ru.yandex.rasp.model.alarmclock.TripAlarmClockData

class AlarmClockListDialogFragment : BaseInfoDialogFragment(),
    ContainerDialogFragment.BottomSheetContainerDialogProvider {

    companion object {
        /**
         * Request codes tell onActivityResult which child dialog returned.
         */
        private const val RC_TIME_PICKER = 1
        private const val RC_ALARM_PERMISSION_REQUEST = 2

        private const val TIME_PICKER_FRAGMENT_TAG = "TimePickerDialogFragment"
        private const val ALARM_PERMISSION_DIALOG_FRAGMENT_TAG = "AlarmPermissionDialog"

        /**
         * Key for the argument bundle; the next three keys are read from result Intents.
         */
        private const val EXTRA_TRIP_ALARM_CLOCK_DATA = "extra_trip_alarm_clock_data"
        private const val EXTRA_RESULT_HOURS = "extra_result_hours"
        private const val EXTRA_RESULT_MINUTES = "extra_result_minutes"
        private const val EXTRA_ALARM_PERMISSION_REQUEST_RESULT = "extra_alarm_permission_request_result"

        fun newInstance(tripAlarmClockData: TripAlarmClockData) =
            AlarmClockListDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_TRIP_ALARM_CLOCK_DATA to tripAlarmClockData
                )
            }
    }

    override fun getTitle() = getString(R.string.reminders)

    override fun getToolbar() = view?.findViewById<Toolbar>(R.id.dialogToolbar)

    override fun isNavigationEnabled(): Boolean = false

    override val viewModel: AlarmClockListDialogViewModel by lazy {
        val viewModelFactory = App.from(requireContext()).applicationComponent
            .alarmClockListDialogViewModelFactory
            .apply {
                // The trip data is set on the factory before ViewModelProvider.get, so the factory
                // holds it when it builds the model. Because the property is lazy, this runs on
                // first access, and requireContext throws if the fragment is not attached.
                setTripAlarmClockData(arguments?.getParcelable(EXTRA_TRIP_ALARM_CLOCK_DATA))
            }

        ViewModelProvider(this, viewModelFactory)
            .get(AlarmClockListDialogViewModel::class.java)
    }

    override val topMargin: Int
        get() = resources.getDimensionPixelSize(R.dimen.base_vertical_offset_half)

    /**
     * The first element is a route action and the second its payload. Child dialogs open only when
     * the parent is a ContainerDialogFragment; otherwise every action is dropped. OPEN_CARD_EDIT
     * also needs a String payload, which goes to the picker.
     */
    override fun handlePair(pair: Pair<*, *>) {
        val parentFragment = parentFragment
        val (routeAction, data) = pair
        if (parentFragment is ContainerDialogFragment) {
            if (routeAction == OPEN_CARD_EDIT && data is String) {
                TimePickerDialogFragment.newInstance(data)
                    .apply {
                        // Routes the picker's result to this fragment's onActivityResult under
                        // RC_TIME_PICKER.
                        setTargetFragment(this@AlarmClockListDialogFragment, RC_TIME_PICKER)
                    }.also {
                        parentFragment.addFragment(it, TIME_PICKER_FRAGMENT_TAG)
                    }
            }

            if (routeAction == OPEN_ALARM_PERMISSION_DIALOG) {
                AlarmPermissionDialogFragment.newInstance()
                    .apply {
                        setTargetFragment(
                            this@AlarmClockListDialogFragment,
                            RC_ALARM_PERMISSION_REQUEST
                        )
                    }.also {
                        parentFragment.addFragment(it, ALARM_PERMISSION_DIALOG_FRAGMENT_TAG)
                    }
            }

        }
    }

    override fun getHeight(): Int =
        resources.getDimension(R.dimen.dialog_list_min_height).toInt()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // A cancelled picker creates no alarm. A null Intent or missing extras default to 0,
            // so null data creates an alarm at 0 h 0 min.
            requestCode == RC_TIME_PICKER && resultCode == Activity.RESULT_OK -> {
                val hours = data?.getIntExtra(EXTRA_RESULT_HOURS, 0) ?: 0
                val minutes = data?.getIntExtra(EXTRA_RESULT_MINUTES, 0) ?: 0

                viewModel.createDepartureAlarm(hours, minutes)
            }
            // This branch does not check resultCode. A missing extra does nothing.
            requestCode == RC_ALARM_PERMISSION_REQUEST -> {
                val requestResult = data?.getStringExtra(
                    EXTRA_ALARM_PERMISSION_REQUEST_RESULT
                )
                requestResult?.let {
                    // valueOf throws IllegalArgumentException if the string is not an enum
                    // constant name.
                    val requestResultEnum = AlarmPermissionRequestResult.valueOf(it)
                    viewModel.onPermissionResult(requestResultEnum)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
