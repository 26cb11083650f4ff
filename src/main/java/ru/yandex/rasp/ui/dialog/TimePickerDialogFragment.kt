/*
 * Shows a time picker in a bottom sheet container and sends the chosen hours and minutes back to
 * its target fragment. newInstance stores the stop date in the arguments. onViewCreated builds the
 * ViewModel from that date, uses its minute count as the picker's maximum time, and dismisses the
 * dialog when the ViewModel asks it to close. The done button delivers the result through
 * onActivityResult and then dismisses.
 */
package ru.yandex.rasp.ui.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BaseDialogFragment
import ru.yandex.rasp.core.util.ui.ViewBindingUtils.viewBinding
import ru.yandex.rasp.databinding.DialogTimePickerBinding

class TimePickerDialogFragment : BaseDialogFragment(), ContainerDialogFragment.BottomSheetContainerDialogProvider {

    override fun getToolbar(): Toolbar? = view?.findViewById(R.id.dialogToolbar)

    override fun getTitle(): String = getString(R.string.trip_thread_reminder_title)

    private val binding: DialogTimePickerBinding by viewBinding { DialogTimePickerBinding.bind(it) }
    override fun isNavigationEnabled(): Boolean = true

    /**
     * toInt truncates the dimension to whole pixels.
     */
    override fun getHeight(): Int =
        resources.getDimension(R.dimen.dialog_time_picker_min_height).toInt()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The theme is set on the context before inflating, so the layout gets TimePicker_Dialog
        // styles.
        requireContext().setTheme(R.style.TimePicker_Dialog)
        return inflater.inflate(R.layout.dialog_time_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.timePicker.setOnDoneClickListener { hours, minutes ->
            handleDoneButtonClick(hours, minutes)
        }

        val viewModel = createViewModel()
        observeViewModel(viewModel)
    }

    private fun handleDoneButtonClick(hours: Int, minutes: Int) {
        returnResult(hours, minutes)
    }

    private fun createViewModel(): TimePickerDialogViewModel {
        // The factory comes from the application component and is changed in place, so the stop
        // date must be set just before the ViewModel is requested.
        val viewModelFactory = App.from(requireContext()).applicationComponent.timePickerDialogViewModelFactory
            .apply {
                setStopDate(arguments?.getString(EXTRA_STOP_DATE))
            }
        // ViewModelProvider reuses a ViewModel already held for this fragment; in that case the
        // factory is not called and the stop date just set is not used.
        return ViewModelProvider(this, viewModelFactory).get(TimePickerDialogViewModel::class.java)
    }

    private fun observeViewModel(viewModel: TimePickerDialogViewModel) {
        // Observers are bound to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.minutesLeft.observe(viewLifecycleOwner) { minutes ->
            binding.timePicker.setMaxTime(minutes)
        }
        viewModel.routeActions.observe(viewLifecycleOwner) { action ->
            handleRouteAction(action)
        }
    }

    private fun handleRouteAction(routingAction: TimePickerDialogViewModel.RouteAction) {
        when (routingAction) {
            TimePickerDialogViewModel.RouteAction.CLOSE_SELF -> dismiss()
        }
    }

    private fun returnResult(hours: Int, minutes: Int) {
        val intent = Intent()
            .putExtra(EXTRA_RESULT_HOURS, hours)
            .putExtra(EXTRA_RESULT_MINUTES, minutes)
        // With no target fragment the result is dropped, but the dialog is still dismissed.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        dismiss()
    }

    companion object {
        private const val EXTRA_STOP_DATE = "extra_stop_date"
        const val EXTRA_RESULT_HOURS = "extra_result_hours"
        const val EXTRA_RESULT_MINUTES = "extra_result_minutes"

        fun newInstance(stopDate: String): TimePickerDialogFragment =
            TimePickerDialogFragment().apply {
                arguments = bundleOf(EXTRA_STOP_DATE to stopDate)
            }
    }
}
