package ru.yandex.rasp.ui.dialog

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BaseInfoDialogFragment
import ru.yandex.rasp.base.ui.BaseInfoViewModel

/**
 * The alarm settings sheet: the ringer settings of departure and arrival reminders.
 */
class RingerConfigListDialogFragment : BaseInfoDialogFragment(),
    ContainerDialogFragment.BottomSheetContainerDialogProvider {

    override val viewModel: BaseInfoViewModel by lazy {
        ViewModelProvider(
            this,
            App.from(requireContext()).applicationComponent.ringerConfigListDialogViewModelFactory
        ).get(RingerConfigListDialogViewModel::class.java)
    }

    override fun getToolbar(): Toolbar? = view?.findViewById(R.id.dialogToolbar)

    override fun getTitle(): String = getString(R.string.alarm_clock_list_title)

    override fun isNavigationEnabled(): Boolean = false

    override fun handlePair(pair: Pair<*, *>) = Unit

    override fun getHeight(): Int = resources.getDimension(R.dimen.dialog_list_min_height).toInt()
}
