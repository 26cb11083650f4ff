/*
 * Shows a dialog listing actions for one trip segment, driven by TripActionDialogViewModel. The
 * caller builds it with newInstance, which stores the segment uid, trip id and departure date in
 * arguments. On first use of viewModel these arguments are copied into the injected factory, which
 * then creates the view model. In onViewCreated the fragment observes three LiveData streams:
 * action items feed the adapter, loading toggles between the progress bar and the list, and route
 * events either return a message to the target fragment or open the notification warning screen;
 * both routes then dismiss the dialog. Injection in onCreate must run before onViewCreated,
 * because the getter and routing use the injected fields.
 */
package ru.yandex.rasp.ui.main.search

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.adapter.itemaction.ActionDataAdapter
import ru.yandex.rasp.adapter.itemaction.ActionDataItem
import ru.yandex.rasp.navigation.NotificationRouter
import java.util.Date
import javax.inject.Inject

class TripActionDialogFragment : AppCompatDialogFragment() {

    /**
     * Lazy, so the adapter is built on first access in setupRecyclerView and the same instance
     * then receives every submitItems call.
     */
    private val adapter: ActionDataAdapter by lazy { createAdapter() }

    @Inject
    lateinit var notificationRouter: NotificationRouter

    @Inject
    lateinit var viewModelFactory: TripActionDialogViewModelFactory

    /**
     * Runs on every access: it re-copies arguments into the factory and asks ViewModelProvider
     * again, which returns the cached view model after the first creation, so the setters matter
     * only for that first create.
     */
    private val viewModel: TripActionDialogViewModel
        get() {
            viewModelFactory.apply {
                setTripSegmentUid(arguments?.getString(EXTRA_TRIP_SEGMENT_UID))
                // The -1 fallback applies only when arguments is null; if the key is absent or was
                // stored as null, Bundle.getLong returns 0 instead.
                setTripId(arguments?.getLong(EXTRA_TRIP_ID) ?: -1L)
                setTripSegmentDepartureDate(
                    arguments?.getString(EXTRA_TRIP_SEGMENT_DEPARTURE_DATE)
                )
            }
            return ViewModelProvider(this, viewModelFactory)
                .get(TripActionDialogViewModel::class.java)
        }

    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills notificationRouter and viewModelFactory; both are lateinit, so reading them before
        // this line throws.
        App.from(requireContext())
            .applicationComponent.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A transparent window background means only the inflated layout's own background is
            // drawn behind the content.
            window?.setBackgroundDrawableResource(R.color.transparent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.trip_actions_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
        setupRecyclerView()

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // even if the fragment instance is kept.
        viewModel.apply {
            actionItems.observe(viewLifecycleOwner, ::onItemsChanged)
            loading.observe(viewLifecycleOwner, ::onProgressChanged)
            routeEvents.observe(viewLifecycleOwner, ::onRoutingChanged)
        }
    }

    private fun bindViews(view: View) {
        progressBar = view.findViewById(R.id.dialogProgressBar)
        recyclerView = view.findViewById(R.id.dialogRecyclerView)
    }

    private fun setupRecyclerView() {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@TripActionDialogFragment.context)
            adapter = this@TripActionDialogFragment.adapter
        }
    }

    private fun onItemsChanged(items: List<ActionDataItem>) {
        submitItems(items)
    }

    private fun onProgressChanged(isProgressVisible: Boolean) {
        showProgress(isProgressVisible)
    }

    private fun onRoutingChanged(routingPair: Pair<TripActionDialogViewModel.RouteAction, Any?>) {
        handleRouting(routingPair)
    }

    private fun submitItems(items: List<ActionDataItem>) {
        adapter.setItems(items)
    }

    /**
     * The progress bar and the list are never visible together: the list shows only when loading
     * is false.
     */
    private fun showProgress(isProgressVisible: Boolean) {
        progressBar.isVisible = isProgressVisible
        recyclerView.isVisible = !isProgressVisible
    }

    /**
     * The pair carries an action and an optional payload; only CLOSE_SELF reads the payload.
     */
    private fun handleRouting(routingPair: Pair<TripActionDialogViewModel.RouteAction, Any?>) {
        val (action, data) = routingPair
        when (action) {
            TripActionDialogViewModel.RouteAction.CLOSE_SELF -> {
                // Only a String payload is delivered, as a RESULT_OK intent to the target fragment
                // under EXTRA_RESULT_MESSAGE; with no target fragment nothing is sent. Any other
                // payload, including null, closes the dialog without a result.
                when (data) {
                    is String -> {
                        targetFragment?.onActivityResult(
                            targetRequestCode,
                            Activity.RESULT_OK,
                            Intent().apply {
                                putExtra(EXTRA_RESULT_MESSAGE, data)
                            }
                        )
                    }
                    else -> {
                        // no-op
                    }
                }
                dismiss()
            }
            // Opens the screen explaining that notifications are forbidden, then closes this
            // dialog.
            TripActionDialogViewModel.RouteAction.OPEN_NOTIFICATION_WARNING_DIALOG -> {
                notificationRouter.showForbiddenNotifications(requireContext())
                dismiss()
            }
        }
    }

    companion object {

        private const val EXTRA_TRIP_SEGMENT_UID = "extra_trip_segment_uid"
        private const val EXTRA_TRIP_ID = "extra_trip_id"
        private const val EXTRA_TRIP_SEGMENT_DEPARTURE_DATE = "extra_trip_segment_departure_date"
        private const val EXTRA_TRIP_SEARCH_DATE = "extra_trip_search_date"
        /**
         * Public so that the target fragment can read the message out of the result intent.
         */
        const val EXTRA_RESULT_MESSAGE = "extra_result_message"

        @JvmStatic
        fun newInstance(
            tripSegmentUid: String,
            tripId: Long?,
            tripSegmentDepartureDate: String,
            searchDate: Date
        ): TripActionDialogFragment = TripActionDialogFragment()
            .apply {
                // tripId may be null; bundleOf stores it as a null value, which the viewModel
                // getter later reads back as 0.
                arguments = bundleOf(
                    EXTRA_TRIP_SEGMENT_UID to tripSegmentUid,
                    EXTRA_TRIP_ID to tripId,
                    EXTRA_TRIP_SEGMENT_DEPARTURE_DATE to tripSegmentDepartureDate,
                    EXTRA_TRIP_SEARCH_DATE to searchDate
                )
            }

        private fun createAdapter(): ActionDataAdapter = ActionDataAdapter()
    }
}
