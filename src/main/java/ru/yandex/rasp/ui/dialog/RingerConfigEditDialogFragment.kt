/*
 * Binds two switches and a seek bar to RingerConfigEditViewModel in both directions. The config
 * LiveData fills the views, and every listener call sends the current values of all three views to
 * save. Setting isChecked or progress in code fires the same listeners, so showingConfig marks the
 * fill and saveConfig skips it. The reminder type is stored in the arguments as its raw value; it
 * picks the title and the config loaded. getHeight gives the container sheet its peek height for
 * this screen.
 */
package ru.yandex.rasp.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BaseDialogFragment
import ru.yandex.rasp.data.model.Reminder.ReminderType

/**
 * The ringer settings of one reminder kind inside a ContainerDialogFragment: vibration, rising
 * sound and volume. Each change is saved at once; back returns to the list below.
 */
class RingerConfigEditDialogFragment : BaseDialogFragment(),
    ContainerDialogFragment.BottomSheetContainerDialogProvider {

    companion object {
        private const val EXTRA_REMINDER_TYPE = "extra_reminder_type"

        fun newInstance(reminderType: ReminderType) =
            RingerConfigEditDialogFragment().apply {
                // The raw string keeps the bundle plain, and safeValueOf turns it back into the
                // enum on read.
                arguments = bundleOf(EXTRA_REMINDER_TYPE to reminderType.rawValue)
            }
    }

    /**
     * requireArguments throws if the fragment was made without arguments, which bypasses
     * newInstance.
     */
    private val reminderType: ReminderType
        get() = ReminderType.safeValueOf(requireArguments().getString(EXTRA_REMINDER_TYPE).orEmpty())

    /**
     * Lazy, so it is first built in onViewCreated. Scoped to this fragment, the provider hands
     * back the same model after a configuration change.
     */
    private val viewModel: RingerConfigEditViewModel by lazy {
        ViewModelProvider(
            this,
            App.from(requireContext()).applicationComponent.ringerConfigEditViewModelFactory
        ).get(RingerConfigEditViewModel::class.java)
    }

    /**
     * Assigned in onViewCreated before any listener or observer is attached.
     */
    private lateinit var vibrateSwitch: SwitchCompat
    private lateinit var soundIncreasingSwitch: SwitchCompat
    private lateinit var volumeSeekBar: SeekBar

    /**
     * Set while a loaded config is put into the views, so their listeners don't save it back.
     */
    private var showingConfig = false

    override fun getToolbar(): Toolbar? = view?.findViewById(R.id.dialogToolbar)

    /**
     * Any type other than DEPARTURE_TYPE gets the arrival title.
     */
    override fun getTitle(): String = getString(
        if (reminderType == ReminderType.DEPARTURE_TYPE) {
            R.string.ringer_config_departure
        } else {
            R.string.ringer_config_arrival
        }
    )

    override fun isNavigationEnabled(): Boolean = true

    /**
     * getDimension returns pixels as a float, and toInt drops the fraction, for example 312.5
     * becomes 312.
     */
    override fun getHeight(): Int =
        resources.getDimension(R.dimen.dialog_ringer_config_edit_min_height).toInt()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_ringer_config_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vibrateSwitch = view.findViewById(R.id.ringerConfigVibrateSwitch)
        soundIncreasingSwitch = view.findViewById(R.id.ringerConfigSoundIncreasingSwitch)
        volumeSeekBar = view.findViewById(R.id.ringerConfigVolumeSeekBar)

        // Both switches save on any change, whatever its source; only showingConfig filters out
        // the fill.
        vibrateSwitch.setOnCheckedChangeListener { _, _ -> saveConfig() }
        soundIncreasingSwitch.setOnCheckedChangeListener { _, _ -> saveConfig() }
        volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored. A drag calls this at every step, so sliding from 3 to 7 sends
            // four saves, which the view model runs in order.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = saveConfig()

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })

        // Each config posted by load or set by save fills the views again. Values equal to the
        // current ones do not change a switch and so do not fire its listener.
        viewModel.config.observe(viewLifecycleOwner) { config ->
            showingConfig = true
            vibrateSwitch.isChecked = config.vibrateEnabled
            soundIncreasingSwitch.isChecked = config.soundInIncreasing
            volumeSeekBar.progress = config.volume
            showingConfig = false
        }
        // A view model kept from before holds the config already, with the changes made since.
        if (viewModel.config.value == null) {
            // Loads only when the model holds no config yet.
            viewModel.load(reminderType)
        }
    }

    private fun saveConfig() {
        if (!showingConfig) {
            // All three values are read from the views together, so each save carries the whole
            // current state, not just the field that changed.
            viewModel.save(vibrateSwitch.isChecked, soundIncreasingSwitch.isChecked, volumeSeekBar.progress)
        }
    }
}
