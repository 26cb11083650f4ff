/*
 * Shows one ticket with its barcode. On view creation the fragment injects its dependencies, wires
 * the barcode click, passes the ticket id argument to the factory and observes the view model's
 * ticket stream. Each emission rebinds the ticket, shows or hides the barcode and aligns the price
 * block once per view. The ticket-show analytics event is reported once per fragment instance. A
 * barcode click plays the flip animation and reports a click event.
 */
package ru.yandex.rasp.ui.tickets.cards

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BaseFragment
import ru.yandex.rasp.databinding.FragmentSimpleTicketCardBinding
import ru.yandex.rasp.toAnalyticTicketInfoData
import ru.yandex.rasp.util.AnalyticsUtil.SellingTicketEvents

class SimpleTicketCardFragment : BaseFragment<FragmentSimpleTicketCardBinding>(
    R.layout.fragment_simple_ticket_card
) {

    @Inject
    lateinit var simpleTicketCardViewModelFactory: SimpleTicketCardViewModelFactory

    private lateinit var viewModel: SimpleTicketCardViewModel

    private var barcodeAnimationDelegate: BarcodeAnimationDelegate? = null
    /**
     * Reset in `onViewCreated` because `alignBottomView` adds to the margin on every call and the
     * view may be recreated.
     */
    private var alignmentApplied = false
    /**
     * Not reset with the view, so a recreated view does not report a second ticket show.
     */
    private var firstShown = true

    override fun getToolbarData(): ToolbarData {
        return ToolbarData(binding.toolbar.toolbar, getString(R.string.ticket_card_title), true)
    }

    private fun alignBottomBlock() {
        if (alignmentApplied) {
            return
        }
        alignmentApplied = true

        TicketCardUtils.alignBottomView(binding.scrollView, binding.ticketContainer, binding.ticketPrice)
    }

    private fun bindTicketInfo(ticketInfoModel: SimpleTicketCardViewModel.TicketInfoModel) {
        binding.setTicket(ticketInfoModel.ticketInfo)
        binding.ticketBarcode.apply {
            // A null bitmap means every encoder failed or produced nothing, so the barcode is
            // hidden.
            if (ticketInfoModel.bitmap == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE

                // `bitmapMaxSize` holds dimension resource ids that are resolved to pixels here.
                maxWidth = resources.getDimensionPixelSize(ticketInfoModel.bitmapMaxSize.width)
                maxHeight = resources.getDimensionPixelSize(ticketInfoModel.bitmapMaxSize.height)

                background = BitmapDrawable(resources, ticketInfoModel.bitmap)
            }
        }

        alignBottomBlock()
        if (firstShown) {
            SellingTicketEvents.reportTicketShow(ticketInfoModel.ticketInfo.toAnalyticTicketInfoData())
            firstShown = false
        }
    }

    private fun setupBarcodeClick() {
        binding.ticketBarcode.setOnClickListener {
            barcodeAnimationDelegate?.playAnimation { SellingTicketEvents.reportBarcodeClick() }
        }
    }

    private fun observeViewModel() {
        // Must run before `ViewModelProvider`, because the factory's `create` needs the id.
        // `getInt` returns 0 when the key is absent; null comes only from a missing argument
        // bundle.
        simpleTicketCardViewModelFactory.setTicketId(arguments?.getInt(EXTRA_TICKET_ID))

        viewModel = ViewModelProvider(this, simpleTicketCardViewModelFactory)[SimpleTicketCardViewModel::class.java]

        viewModel.getTicketInfoLiveData().observe(viewLifecycleOwner) { bindTicketInfo(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the early return below, so the flag is cleared for every new view.
        alignmentApplied = false
        // If the fragment is detached, no injection, listeners or observers are set up.
        val context = context ?: return
        App.from(context).applicationComponent.inject(this)

        setupBarcodeClick()
        observeViewModel()

        // Created after the click listener is set; the listener's `?.` skips clicks that arrive
        // before this point.
        barcodeAnimationDelegate = BarcodeAnimationDelegate(binding.ticketBarcode)
    }

    companion object {
        fun newInstance(ticketId: Int): Fragment = SimpleTicketCardFragment().apply {
            arguments = bundleOf(
                EXTRA_TICKET_ID to ticketId
            )
        }

        private const val EXTRA_TICKET_ID = "extra_ticket_id"
    }
}
