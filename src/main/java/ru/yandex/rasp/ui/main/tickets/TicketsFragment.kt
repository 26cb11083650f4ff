/*
 * Screen for bought train tickets: a two-tab pager of active and expired tickets, a placeholder
 * when there are none, and airport buttons that forward hint requests to the host activity.
 * onAttach injects dependencies and builds the view-model factory, while the view model itself is
 * created lazily on first use. Its LiveData decides which views show and drives an indefinite
 * error snackbar. Each time the page becomes visible, polling stops and the selected tab's child
 * fragment is told it is shown.
 */
package ru.yandex.rasp.ui.main.tickets

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator

import javax.inject.Inject

import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.RequestFragment
import ru.yandex.rasp.core.util.ui.ViewBindingUtils.viewBinding
import ru.yandex.rasp.databinding.FragmentTicketsBinding
import ru.yandex.rasp.ui.aeroexpress.ticket.BoughtTicketViewModel
import ru.yandex.rasp.ui.aeroexpress.ticket.BoughtTicketViewModel.ErrorAction
import ru.yandex.rasp.ui.aeroexpress.ticket.BoughtTicketViewModelFactory
import ru.yandex.rasp.ui.main.OnAeroexpressHintButtonListener
import ru.yandex.rasp.ui.main.interfaces.DeepLinked
import ru.yandex.rasp.util.Utils

import timber.log.Timber

class TicketsFragment : RequestFragment(), DeepLinked {
    private val bindingDelegate = viewBinding(FragmentTicketsBinding::bind)
    private val binding by bindingDelegate

    @Inject
    lateinit var factoryOfViewModelFactory: BoughtTicketViewModelFactory.Factory
    private lateinit var viewModelFactory: BoughtTicketViewModelFactory
    // Built on first use, after onCreate: its saved-state handle can be read only once the
    // fragment's saved state is restored, which fragment 1.3 does in onCreate, not before onAttach.
    private val viewModel: BoughtTicketViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[BoughtTicketViewModel::class.java]
    }
    /**
     * The host activity must implement OnAeroexpressHintButtonListener, or the cast in onAttach
     * throws.
     */
    private lateinit var callback: OnAeroexpressHintButtonListener

    /**
     * Non-null only between setupViewPager and onDestroyView, and setMenuVisibility uses it to
     * tell whether the pager exists.
     */
    private var pagerAdapter: TabLayoutViewPagerAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_tickets
    }

    override fun clearSnackbar(previousPage: Int) {
        super.clearSnackbar(previousPage)
        // Also calls observeTrainsFetching on the view model whenever the snackbar is cleared for
        // a page change.
        viewModel.observeTrainsFetching()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super. viewModelFactory, built from the fragment arguments, must
        // be set before anything reads viewModel.
        App.from(requireContext()).applicationComponent.inject(this)

        super.onAttach(context)

        viewModelFactory = factoryOfViewModelFactory.create(null, this, arguments)
        callback = activity as OnAeroexpressHintButtonListener
    }

    override fun onDestroyView() {
        // Dropped with the view so later setMenuVisibility calls see no pager and return early.
        pagerAdapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewPager()
        setupHintButtons()
        snackbarHelper.setAnchorView(binding.snackbarContainer)

        // Observed with the view's lifecycle so the callbacks stop when the view is destroyed.
        viewModel.hasTickets.observe(viewLifecycleOwner) { updateContentVisibility(it) }
        viewModel.errorEvent.observe(viewLifecycleOwner) { showError(it) }
    }

    override fun handleDeepLink(bundle: Bundle) {
        // Unknown or missing ticket types fall back to the active tab at index 0.
        val tabId = when (bundle.getString(EXTRA_TICKET_TYPE)) {
            "active" -> 0
            "expired" -> 1
            else -> 0
        }
        // Switches without the scroll animation, and needs the view to exist because binding is
        // read.
        binding.ticketsViewPager.setCurrentItem(tabId, false)
    }

    private fun setupHintButtons() = with(binding) {
        listOf(
            moscowDomodedovoButton to DOMODEDOVO_ID,
            moscowVnukovoButton to VNUKOVO_ID,
            moscowSheremetevoButton to SHEREMETEVO_ID
        ).forEach { (button, stationId) ->
            button.setOnClickListener { onHintButtonClicked(stationId) }
        }
    }

    private fun onHintButtonClicked(stationId: String) {
        callback.onHintButtonClick(MOSCOW_ID, stationId)
    }

    private fun setupViewPager() {
        pagerAdapter = TabLayoutViewPagerAdapter(this)
        binding.ticketsViewPager.adapter = pagerAdapter
        // Tab titles follow the adapter's order, with 0 for active and 1 for expired. Any other
        // position throws, which matches the adapter's item count of 2.
        TabLayoutMediator(binding.ticketsTabLayout, binding.ticketsViewPager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.relevant_tickets_tab_text)
                1 -> getString(R.string.irrelevant_tickets_tab_text)
                else -> {
                    error("Fragment at position $position not handled in ${TicketsFragment::class.simpleName}")
                }
            }
        }.attach()
    }

    private fun showError(errorAction: ErrorAction?) {
        snackbarHelper.let {
            it.setDuration(Snackbar.LENGTH_INDEFINITE)
            // A null action, or one without a message, clears the snackbar instead of showing it.
            errorAction?.messageRes?.let { res -> it.show(getString(res), null) } ?: it.clear()
        }
    }

    private fun updateContentVisibility(hasSuccessTickets: Boolean) {
        binding.ticketDataPlaceholder.isVisible = !hasSuccessTickets
        binding.ticketsTabLayout.isVisible = hasSuccessTickets
        binding.ticketsViewPager.isVisible = hasSuccessTickets
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Runs only when the page becomes visible and the pager is set up. Hiding the page, or a
        // call before onViewCreated, does nothing.
        if (!isPagerReady(menuVisible)) return

        val activeTabIndex = binding.ticketsTabLayout.selectedTabPosition
        viewModel.stopPolling()
        val fragment =
            Utils.findFragmentByIndex(activeTabIndex, childFragmentManager) as ShowTicketsFragmentListener?
        if (fragment != null) {
            fragment.onPageShown()
        } else {
            Timber.w("setMenuVisibility: TabLayoutViewPagerAdapter is null")
        }
    }

    private fun isPagerReady(menuVisible: Boolean) = menuVisible && pagerAdapter != null

    companion object {
        private const val EXTRA_TICKET_TYPE = "extra_ticket_type"
        private const val DOMODEDOVO_ID = "193114"
        private const val VNUKOVO_ID = "180701"
        private const val SHEREMETEVO_ID = "321"
        private const val MOSCOW_ID = "213-meta"
    }
}
