/*
 * Shows one page of purchased tickets, either the relevant or the irrelevant set depending on a
 * boolean argument, with BoughtTicketViewModel supplying data and navigation events. onAttach
 * injects dependencies and builds the view-model factory from the arguments, and onViewCreated
 * then creates the view model and wires the list, pull-to-refresh and LiveData observers, so the
 * factory must exist before the view is created. Ticket data switches between the list, a progress
 * bar and an empty placeholder. Route events open a dialog, activities or the QR recognition
 * screen, and the recognition result is passed back to the view model.
 */
package ru.yandex.rasp.ui.main.tickets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.RequestFragment
import ru.yandex.rasp.core.util.ui.ViewBindingUtils.viewBinding
import ru.yandex.rasp.databinding.FragmentPageTicketsBinding
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.feature.verticals.trains.webview.activity.TrainsWebViewActivity
import ru.yandex.rasp.navigation.RecognitionRouterHelper
import ru.yandex.rasp.recognition.RecognitionActivity
import ru.yandex.rasp.ui.aeroexpress.ticket.BoughtTicketViewModel
import ru.yandex.rasp.ui.aeroexpress.ticket.BoughtTicketViewModelFactory
import ru.yandex.rasp.ui.tickets.ActivationTicketDialogFragment
import ru.yandex.rasp.ui.tickets.TicketCardActivity
import ru.yandex.rasp.ui.tickets.cards.TicketCardConfig
import ru.yandex.rasp.ui.tickets.purchasedtickets.PurchasedTicketAdapter
import ru.yandex.rasp.util.AnalyticsUtil
import timber.log.Timber

class TicketsPageFragment : RequestFragment(), ShowTicketsFragmentListener {

    @Inject
    lateinit var factoryOfViewModelFactory: BoughtTicketViewModelFactory.Factory
    @Inject
    lateinit var recognitionRouterHelper: RecognitionRouterHelper
    @Inject
    lateinit var debugFeatureManagerImpl: DebugFeatureManagerImpl

    private lateinit var viewModelFactory: BoughtTicketViewModelFactory
    private lateinit var boughtTicketViewModel: BoughtTicketViewModel

    private val purchasedTicketAdapter = PurchasedTicketAdapter()
    /**
     * Stays true when the fragment has no arguments bundle.
     */
    private var isRelevantTickets: Boolean = true

    override fun getLayoutId(): Int = R.layout.fragment_page_tickets

    override fun onAttach(context: Context) {
        App.from(requireContext()).applicationComponent.inject(this)
        val args = arguments
        if (args != null) {
            // If a bundle exists but lacks the key, getBoolean yields false, so the irrelevant
            // page is shown.
            isRelevantTickets = args.getBoolean("extra_is_relevant_tickets")
        }
        // Built here rather than in onViewCreated because the fragment and its arguments are
        // passed to the factory; onViewCreated reads this lateinit field when it creates the view
        // model.
        viewModelFactory = factoryOfViewModelFactory.create(
            isRelevantTickets,
            this,
            args
        )
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("TicketsPage onViewCreated isRelevantTickets = $isRelevantTickets")
        showEmptyText(isRelevantTickets)

        // Pull-to-refresh is enabled only when the isTrains debug flag is on; a refresh asks the
        // view model to fetch train tickets.
        binding.swipeRefreshLayout.isEnabled = debugFeatureManagerImpl.isTrains
        binding.swipeRefreshLayout.setOnRefreshListener {
            boughtTicketViewModel.observeTrainsFetching()
        }
        // The list stays hidden until the first ticket data arrives in showPurchasedTickets.
        binding.ticketsList.visibility = View.GONE
        binding.ticketsList.adapter = purchasedTicketAdapter

        activity?.let { activity ->
            binding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity,
                R.color.app_color_accent))
        }

        // The view model is scoped to this fragment, so it survives view recreation, and the
        // observers below are re-attached for each new view.
        boughtTicketViewModel = ViewModelProvider(this, viewModelFactory)[BoughtTicketViewModel::class.java]
        boughtTicketViewModel.ticketData.observe(viewLifecycleOwner) { showPurchasedTickets(it) }
        // Null route events are ignored.
        boughtTicketViewModel.routeEvent.observe(viewLifecycleOwner) { it?.let { pair -> handleRouteAction(pair) } }

        // Ticket clicks go to the view model, which answers through routeEvent; errors in the
        // click stream are only logged.
        addDisposable(
            purchasedTicketAdapter.clickSubject.subscribe(
                boughtTicketViewModel::onItemClick,
                Timber::e
            )
        )
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Each time the page becomes menu-visible, the shown-page analytics are sent again.
        if (menuVisible) {
            onPageShown()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.ticketsList.findViewHolderForAdapterPosition(1)
    }

    /**
     * Called on page shown to user
     */
    override fun onPageShown() {
        // Reports the adapter's current count, which is zero if no ticket data has arrived yet.
        AnalyticsUtil.AeroexpressSellingEvents.reportAllTicketsAppear(purchasedTicketAdapter.itemCount, isRelevantTickets)
    }

    private fun showEmptyText(isRelevantTickets: Boolean) {
        val value = if (isRelevantTickets)
            getString(R.string.relevant_tickets_empty_text)
        else
            getString(R.string.irrelevant_tickets_empty_text)
        binding.ticketsDataPlaceholderTitleText.text = value
    }

    /**
     * The four cases: tickets with progress show the list with the refresh spinner; no tickets
     * with progress show only the centre progress bar; no tickets without progress show the
     * placeholder; tickets without progress show the list alone.
     */
    private fun showPurchasedTickets(purchasedTicketData: BoughtTicketViewModel.PurchasedTicketData) {
        purchasedTicketAdapter.setItems(purchasedTicketData.tickets)
        val isEmpty = purchasedTicketData.tickets.isEmpty()
        binding.ticketsList.visibility =
            if (!isEmpty) View.VISIBLE else View.GONE

        binding.swipeRefreshLayout.isRefreshing =
            !isEmpty && purchasedTicketData.withProgress
        binding.ticketsProgressBar.visibility =
            if (isEmpty && purchasedTicketData.withProgress) View.VISIBLE else View.GONE

        binding.ticketsDataPlaceholder.visibility =
            if (isEmpty && !purchasedTicketData.withProgress) View.VISIBLE else View.GONE

        Timber.d("ticketList is ${if (!isEmpty) "not" else null} empty")
    }

    /**
     * Registered in a property initializer, during construction, because activity-result launchers
     * must be registered before the fragment is created.
     */
    private val recognitionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onRecognitionResult(it)
    }

    private fun onRecognitionResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            val qrData = it.data?.getStringExtra("extra_recognition_result")
            // The result is matched against the route event that is still held, which must be the
            // OPEN_QR_CODE_GETTER pair that launched recognition; if another event has replaced
            // it, or no QR string came back, the result is dropped.
            boughtTicketViewModel.routeEvent.value?.let {
                val action = it.first
                val data = it.second
                if (action == BoughtTicketViewModel.RouteAction.OPEN_QR_CODE_GETTER) {
                    if (data is BoughtTicketViewModel.TakeQrCodeData && qrData != null) {
                        val ticketInfo = data.ticketInfo
                        boughtTicketViewModel.updateActivationInfo(
                            ticketInfo,
                            qrData
                        )
                    }
                }
            }
        } else {
            Timber.d("Unsuccessful result code: ${it.resultCode}, data = ${it.data}")
        }
    }

    private fun handleRouteAction(pair: Pair<BoughtTicketViewModel.RouteAction, *>) {
        when (pair.first) {
            BoughtTicketViewModel.RouteAction.OPEN_TICKET_ACTIVATION_HELPER -> {
                // A payload of the wrong type is ignored through the safe cast, and no dialog is
                // shown.
                val config = pair.second as? ActivationTicketDialogFragment.ActivationTicketConfig ?: return
                val dialog = ActivationTicketDialogFragment.newInstance(config)
                dialog.show(parentFragmentManager, "ActivationTicketDialogFragment")
            }
            BoughtTicketViewModel.RouteAction.OPEN_TICKET_CARD -> {
                // Returns without navigating when the fragment is detached and has no context.
                val context = context ?: return
                val config = pair.second as? TicketCardConfig ?: return
                TicketCardActivity.start(context, config)
            }
            BoughtTicketViewModel.RouteAction.OPEN_WEB_VIEW -> {
                TrainsWebViewActivity.startWithToolbar(requireContext(),
                    pair.second as String, true)
            }
            BoughtTicketViewModel.RouteAction.OPEN_QR_CODE_GETTER -> {
                val data = pair.second
                if (data is BoughtTicketViewModel.TakeQrCodeData) {
                    // The result of this launch arrives in onRecognitionResult, which reads the
                    // same TakeQrCodeData back from routeEvent.
                    recognitionLauncher.launch(RecognitionActivity.createIntent(
                        this,
                        data.activationTicketType,
                        data.ticketInfo.id,
                        data.info
                    ))
                }
            }
        }
    }

    /**
     * Bound to this fragment's root view, and used by every UI method from onViewCreated on.
     */
    private val binding: FragmentPageTicketsBinding by viewBinding(FragmentPageTicketsBinding::bind)

    companion object {

        fun newInstance(isRelevantTickets: Boolean) = TicketsPageFragment().apply {
            // Stored under the same key that onAttach reads.
            arguments = bundleOf("extra_is_relevant_tickets" to isRelevantTickets)
        }
    }

}
