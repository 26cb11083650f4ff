package ru.yandex.rasp.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.yandex.rasp.R
import ru.yandex.rasp.model.alarmclock.TripAlarmClockData

/**
 * Bottom sheet that hosts one screen at a time. The first screen is the trip's reminder list when
 * trip data is given, otherwise the ringer settings list; addFragment stacks another screen on top,
 * and a child's dismiss pops back to the one below it.
 */
class ContainerDialogFragment : BottomSheetDialogFragment() {

    /**
     * Implemented by the hosted screens: the height, in pixels, the sheet opens at while the
     * screen is on top.
     */
    interface BottomSheetContainerDialogProvider {
        fun getHeight(): Int
    }

    companion object {
        private const val EXTRA_TRIP_ALARM_CLOCK_DATA = "extra_trip_alarm_clock_data"
        private const val ROOT_FRAGMENT_TAG = "ContainerRootFragment"

        @JvmStatic
        fun newInstance() = ContainerDialogFragment()

        @JvmStatic
        fun newInstance(tripAlarmClockData: TripAlarmClockData) = ContainerDialogFragment().apply {
            arguments = bundleOf(EXTRA_TRIP_ALARM_CLOCK_DATA to tripAlarmClockData)
        }
    }

    private val fragmentListener = object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(
            fm: androidx.fragment.app.FragmentManager,
            fragment: Fragment,
            view: View,
            savedInstanceState: Bundle?
        ) {
            if (fragment.parentFragment === this@ContainerDialogFragment) {
                applyHeight(fragment)
            }
        }
    }

    /**
     * Back closes the screen on top and returns to the one below; on the first screen it closes
     * the sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                } else {
                    super.onBackPressed()
                }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.registerFragmentLifecycleCallbacks(fragmentListener, false)
        // After recreation the child fragment manager restores the stacked screens itself.
        if (savedInstanceState == null) {
            val tripAlarmClockData = arguments?.getParcelable<TripAlarmClockData>(EXTRA_TRIP_ALARM_CLOCK_DATA)
            val root = if (tripAlarmClockData != null) {
                AlarmClockListDialogFragment.newInstance(tripAlarmClockData)
            } else {
                RingerConfigListDialogFragment()
            }
            childFragmentManager.beginTransaction()
                .replace(R.id.dialogContainer, root, ROOT_FRAGMENT_TAG)
                .commit()
        }
        childFragmentManager.addOnBackStackChangedListener {
            childFragmentManager.findFragmentById(R.id.dialogContainer)?.let { applyHeight(it) }
        }
    }

    override fun onDestroyView() {
        childFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentListener)
        super.onDestroyView()
    }

    /**
     * Shows the fragment on top of the current screen; back (or its dismiss) returns to the
     * screen below.
     */
    fun addFragment(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction()
            .replace(R.id.dialogContainer, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    private fun applyHeight(fragment: Fragment) {
        val height = (fragment as? BottomSheetContainerDialogProvider)?.getHeight() ?: return
        val sheet = (dialog as? BottomSheetDialog)
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?: return
        BottomSheetBehavior.from(sheet).apply {
            peekHeight = height
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
