/*
 * Shows a list of items from a view model and opens a trip thread when the view model sends a
 * route event. The view model comes from the application component's factory and is scoped to this
 * fragment. Each item list replaces the adapter contents and switches between the list and a
 * placeholder. A route event carrying a reminder becomes a TripThreadActivity launch, and the
 * options menu opens a settings dialog in the child fragment manager.
 */
package ru.yandex.rasp.ui.alarmclock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.BaseInfosAdapter
import ru.yandex.rasp.base.recycler.model.BaseItem
import ru.yandex.rasp.base.recycler.decoration.OffsetBeforeVerticalDecoration
import ru.yandex.rasp.base.ui.OldBaseFragment
import ru.yandex.rasp.core.util.ui.ViewBindingUtils.viewBinding
import ru.yandex.rasp.data.model.Reminder
import ru.yandex.rasp.databinding.FragmentAlarmClockListBinding
import ru.yandex.rasp.ui.dialog.ContainerDialogFragment
import ru.yandex.rasp.ui.thread.TripThreadActivity
import ru.yandex.rasp.util.TimeUtil

class AlarmClockListFragment : OldBaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_alarm_clock_list

    companion object {
        fun newInstance() = AlarmClockListFragment()
    }

    /**
     * Bound to the fragment's view, so it is usable only while that view exists.
     */
    private val binding by viewBinding(FragmentAlarmClockListBinding::bind)
    private val viewModel by lazy { createViewModel() }
    /**
     * Created once per fragment instance and kept across view recreation; setupRecycler attaches
     * it to each new RecyclerView.
     */
    private val adapter by lazy { BaseInfosAdapter() }

    private fun createViewModel(): AlarmClockListViewModel {
        val context = requireContext()
        val factory = App.from(context)
            .applicationComponent
            .alarmClockListViewModelFactory

        return ViewModelProvider(this, factory)[AlarmClockListViewModel::class.java]
    }

    /**
     * Runs once per created view, so each new RecyclerView gets exactly one offset decoration.
     */
    private fun setupRecycler() {
        with(binding) {
            alarmClockList.layoutManager = LinearLayoutManager(requireContext())
            alarmClockList.adapter = adapter
            alarmClockList.addItemDecoration(
                OffsetBeforeVerticalDecoration(
                    resources.getDimensionPixelSize(R.dimen.base_vertical_offset_half),
                    true, true
                )
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.alarm_clock_list_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, the fragment's menu callbacks are not called.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()

        // Observing through viewLifecycleOwner stops delivery once the view is destroyed, so the
        // binding is never touched after that.
        viewModel.items.observe(viewLifecycleOwner) { showList(it) }
        viewModel.routeEvent.observe(viewLifecycleOwner) { handleRouteAction(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true to mark the settings item handled; any other item goes to the superclass.
        return if (item.itemId == R.id.action_settings_of_alarms) {
            ContainerDialogFragment.newInstance().apply {
                show(this@AlarmClockListFragment.childFragmentManager, "ContainerDialogFragment")
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Example: an empty list hides the progress bar and the list and shows the placeholder; a list
     * of three items shows the list and hides the placeholder. The progress bar is hidden from the
     * first delivery on.
     */
    private fun showList(list: List<BaseItem>) = with(binding) {
        progressBar.isGone = true
        adapter.items = list
        alarmClockList.isGone = list.isEmpty()
        dataPlaceholder.isGone = !list.isEmpty()
    }

    /**
     * Only OPEN_TRIP_THREAD is handled. The second value is cast to a nullable Reminder: null does
     * nothing, and a value of another type throws.
     */
    private fun handleRouteAction(action: Pair<*, *>) {
        if (action.first == AlarmClockListViewModel.RouteAction.OPEN_TRIP_THREAD) {
            (action.second as Reminder?)?.let {
                // Both station ids must be non-blank; if either is blank, for example departureId
                // is empty, the departure id, arrival id, date and trip start time are all passed
                // as null, leaving the uid and train number.
                val hasStations = it.departureId.isNotBlank() && it.arrivalId.isNotBlank()
                val date = if (hasStations) {
                    // The pattern has no zone part, so the time is read in whatever zone parseDate
                    // applies.
                    TimeUtil.Locale.parseDate(
                        it.departureTime,
                        "yyyy-MM-dd'T'HH:mm:ss"
                    )
                } else {
                    null
                }
                // Arguments are positional; the uid fills two slots, and the slots not filled from
                // the reminder are null.
                TripThreadActivity.start(
                    requireContext(),
                    if (hasStations) {
                        it.departureId
                    } else {
                        null
                    },
                    if (hasStations) {
                        it.arrivalId
                    } else {
                        null
                    },
                    it.uid,
                    it.trainNumber,
                    date,
                    null,
                    null,
                    if (hasStations) {
                        it.tripStartTime
                    } else {
                        null
                    },
                    null,
                    null,
                    it.uid,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "alarm_list_settings"
                )
            }
        }
    }

}
