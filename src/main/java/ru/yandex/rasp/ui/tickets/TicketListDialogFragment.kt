/*
 * Shows newly received tickets for a list of order uids in a bottom sheet and sends the user to
 * the tickets screen on any tap. onViewCreated injects dependencies, wires adapter clicks and the
 * action button, then hands the uids to the view model factory and observes the resulting data.
 * Each update sets the title and items, or dismisses the sheet when the list is empty, then
 * remeasures the content to grow or shrink the sheet's peek height. The bottom sheet behavior is
 * looked up lazily after layout, and swiping the sheet hidden dismisses the dialog.
 */
package ru.yandex.rasp.ui.tickets

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BottomSheetDialogFragmentWithoutBlink
import ru.yandex.rasp.databinding.DialogTicketListBinding
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.tickets.purchasedtickets.PurchasedTicketAdapter
import ru.yandex.rasp.ui.tickets.purchasedtickets.TicketBaseViewHolder
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.DeepLinkManager
import timber.log.Timber
import javax.inject.Inject

class TicketListDialogFragment : BottomSheetDialogFragmentWithoutBlink() {

    private lateinit var viewModel: TicketListViewModel
    @Inject
    lateinit var ticketListViewModelFactory: TicketListViewModelFactory

    /**
     * Lazy because the sheet's parent only exists after the dialog attaches the view; it is first
     * read inside a posted runnable.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<out View> by lazy { findBottomSheetBehavior() }
    /**
     * Height used on the previous resize, passed as the start value to animatePeekHeight; the
     * first resize starts from 0.
     */
    private var bottomSheetHeight: Int = 0
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback by lazy { createBottomSheetCallback() }
    /**
     * With no arguments the list is empty, so analytics reports zero tickets.
     */
    private val orderUids: List<String> by lazy {
        arguments?.getStringArrayList(EXTRA_ORDER_UID_LIST) ?: ArrayList()
    }

    private val ticketAdapter = PurchasedTicketAdapter()

    private lateinit var binding: DialogTicketListBinding

    companion object {
        private const val EXTRA_ORDER_UID_LIST = "EXTRA_ORDER_UID_LIST"

        /**
         * Takes an ArrayList because the uids are stored as a string array list in the arguments
         * bundle.
         */
        fun newInstance(orderUids: ArrayList<String>): TicketListDialogFragment {
            val f = TicketListDialogFragment()
            f.arguments = bundleOf(EXTRA_ORDER_UID_LIST to orderUids)
            return f
        }
    }

    private fun createBottomSheetCallback(): BottomSheetBehavior.BottomSheetCallback {
        return object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            /**
             * Without this, a sheet swiped out of view would stay as an invisible dialog.
             */
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }
        }
    }

    private fun findBottomSheetBehavior(): BottomSheetBehavior<out View> {
        // Assumes the root sits in a CoordinatorLayout child whose behavior is a
        // BottomSheetBehavior; any other layout makes these casts throw ClassCastException.
        val parent = binding.root.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        return params.behavior as BottomSheetBehavior<out View>
    }

    private fun renderTickets(data: TicketListViewModel.TicketListData) {
        // An empty result closes the dialog before the title or adapter are touched.
        if (data.ticketList.isEmpty()) {
            dialog?.dismiss()
            return
        }

        binding.title.setText(data.titleRes)
        ticketAdapter.setItems(data.ticketList)
        // Posted so the container is measured after the RecyclerView has laid out the new items.
        binding.root.post { recalculateFullHeight() }
    }

    private fun recalculateFullHeight() {
        Timber.d("recalculation full height")
        val fullHeight = binding.container.measuredHeight
        animatePeekHeight(bottomSheetBehavior, bottomSheetHeight, fullHeight)
        bottomSheetHeight = fullHeight
    }

    private fun setupView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ticketAdapter
        }
        // Each click emits a pair whose second part is the action; the subscription is registered
        // with addDisposable, and stream errors are only logged.
        addDisposable(ticketAdapter
            .clickSubject
            .subscribe({
                val action = it.second
                when (action) {
                    TicketBaseViewHolder.ClickAction.CLICK_MORE_ITEMS -> {
                        AnalyticsUtil.SellingTicketEvents.reportMoreTicketsClick()
                        Timber.d("newTicketReceiveDialogMoreTicketsButton.click")
                    }
                    TicketBaseViewHolder.ClickAction.CLICK_CARD -> {
                        AnalyticsUtil.SellingTicketEvents.reportNewTicketClick()
                        Timber.d("newTicketReceiveDialogTicketCard.click")
                    }
                    else -> {
                    }
                }
                // Every click action opens the tickets screen, including ones that send no
                // analytics event.
                openTicketsDeepLink()
            }, {
                Timber.e(it)
            })
        )
        binding.actionButton.setOnClickListener {
            AnalyticsUtil.SellingTicketEvents.reportOpenTicketsClick()
            Timber.d("newTicketReceiveDialogOpenTicketsButton.click")
            openTicketsDeepLink()
        }
    }

    private fun openTicketsDeepLink() {
        val uri = DeepLinkManager.ticketsUri()
        MainActivity.launch(requireContext(), Intent.ACTION_VIEW, uri)
        // The dialog closes after launching so it does not stay over the tickets screen.
        dialog?.dismiss()
    }

    private fun setupViewModel() {
        // Must run before ViewModelProvider.get: the factory builds the model from this list. If a
        // model already exists for this fragment, the factory is not called and the list is not
        // used.
        ticketListViewModelFactory.ticketList = orderUids.toMutableList()

        viewModel = ViewModelProvider(this, ticketListViewModelFactory).get(TicketListViewModel::class.java).also {
            // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
            // renderTickets never touches a stale binding.
            it.getTicketData().observe(viewLifecycleOwner) { data -> renderTickets(data) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_ticket_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early when the fragment is detached, skipping injection and all setup.
        val context = context ?: return
        // Injection must come before setupViewModel, which reads the lateinit factory.
        App.from(context).applicationComponent.inject(this)
        AnalyticsUtil.SellingTicketEvents.reportNewTicketReceiveShow(orderUids.size)
        Timber.d("NewTicketReceiveDialogShow")
        setupView()
        setupViewModel()
        // Posted so the view is attached to the sheet container before the lazy behavior lookup
        // runs.
        view.post {
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
            recalculateFullHeight()
        }
    }
}
