package ru.yandex.rasp.ui.dialog

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BaseInfoDialogFragment
import ru.yandex.rasp.base.ui.BaseInfoViewModel
import ru.yandex.rasp.base.ui.BaseInfoViewModel.RouteAction.OPEN_CARD_EDIT
import ru.yandex.rasp.data.model.Reminder.ReminderType

/**
 * The alarm settings sheet: the ringer settings of departure and arrival reminders. A tapped row's
 * settings open on top of the list in the same sheet.
 */
class RingerConfigListDialogFragment : BaseInfoDialogFragment(),
    ContainerDialogFragment.BottomSheetContainerDialogProvider {

    companion object {
        private const val RINGER_CONFIG_EDIT_FRAGMENT_TAG = "RingerConfigEditDialogFragment"
    }

    override val viewModel: BaseInfoViewModel by lazy {
        ViewModelProvider(
            this,
            App.from(requireContext()).applicationComponent.ringerConfigListDialogViewModelFactory
        ).get(RingerConfigListDialogViewModel::class.java)
    }

    override fun getToolbar(): Toolbar? = view?.findViewById(R.id.dialogToolbar)

    override fun getTitle(): String = getString(R.string.alarm_clock_list_title)

    override fun isNavigationEnabled(): Boolean = false

    override fun handlePair(pair: Pair<*, *>) {
        // Copied to a local so the `is` check below can smart-cast it.
        val parentFragment = parentFragment
        val (routeAction, data) = pair
        // The route is dropped when this fragment is not hosted in a ContainerDialogFragment.
        if (parentFragment is ContainerDialogFragment && routeAction == OPEN_CARD_EDIT && data is ReminderType) {
            parentFragment.addFragment(RingerConfigEditDialogFragment.newInstance(data), RINGER_CONFIG_EDIT_FRAGMENT_TAG)
        }
    }

    override fun getHeight(): Int = resources.getDimension(R.dimen.dialog_list_min_height).toInt()
}
