/*
 * Shows a single ticket card: once a context is available it injects dependencies, puts the screen
 * into a loading state and builds the view model through the injected factory with the ticket id
 * from the arguments. Ticket updates flow through bindTicket and QR status updates through
 * updateQrCode, while the two click listeners report analytics and call back into the view model.
 * The view model's lifecycle observer is added in onViewCreated and removed in onDestroyView, so
 * each view instance registers it exactly once.
 */
package ru.yandex.rasp.ui.tickets.cards

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.Picasso
import java.io.File
import javax.inject.Inject
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.ToolbarFragment
import ru.yandex.rasp.core.util.ui.ViewBindingUtils
import ru.yandex.rasp.databinding.FragmentAeroexpressCardBinding
import ru.yandex.rasp.toAnalyticTicketInfoData
import ru.yandex.rasp.ui.tickets.TicketInfo
import ru.yandex.rasp.ui.tickets.cards.AeroexpressCardViewModel.QrCodeStatus
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.StringUtil
import ru.yandex.rasp.util.ThemeUtils

class AeroexpressCardFragment : ToolbarFragment() {

    @Inject
    lateinit var aeroexpressCardViewModelFactory: AeroexpressCardViewModelFactory

    private lateinit var viewModel: AeroexpressCardViewModel

    private val binding: FragmentAeroexpressCardBinding by ViewBindingUtils.FragmentViewBindingDelegate(this, FragmentAeroexpressCardBinding::bind)
    private val picasso by lazy { Picasso.get() }
    /**
     * Survives view recreation because it lives on the fragment instance, so the ticket-show event
     * is sent once per fragment even though every ticket emission, such as after toggling used,
     * rebinds the view.
     */
    private var isFirstLoad = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_aeroexpress_card
    }

    override fun getTitleText(): String {
        return getString(R.string.ticket_card_title)
    }

    override fun onDestroyView() {
        // Removed before super so the observer added in onViewCreated is not registered a second
        // time when the view is recreated from the back stack.
        lifecycle.removeObserver(viewModel.lifecycleObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context nothing is wired: no injection, no listeners and no view model.
        context?.let {
            App.from(it).applicationComponent.inject(this)
            setupListeners()
            initViewModel()
            // Must come after initViewModel because viewModel is lateinit and is assigned there.
            lifecycle.addObserver(viewModel.lifecycleObserver)
        }
    }

    /**
     * Error text and retry action show only on ERROR and the spinner only on PROGRESS; for example
     * (PROGRESS, null) shows the spinner over the theme's ticketDraftFrame placeholder, and only
     * SUCCESS with a non-null file loads the image.
     */
    private fun updateQrCode(status: QrCodeStatus, qrFile: File?) {
        context?.let {
            binding.ticketQrCodeError.isVisible = status == QrCodeStatus.ERROR
            binding.ticketQrCodeAction.isVisible = status == QrCodeStatus.ERROR
            binding.ticketQrCodeProgressBar.isVisible = status == QrCodeStatus.PROGRESS
            if (status == QrCodeStatus.SUCCESS && qrFile != null) {
                picasso.load(qrFile)
                    .into(binding.ticketQrCode)
            } else {
                binding.ticketQrCode.setImageResource(
                    ThemeUtils.getThemeAttrResource(
                        it,
                        R.attr.ticketDraftFrame
                    )
                )
            }
        }
    }

    private fun bindTicket(ticketInfo: TicketInfo) {
        binding.ticketHeaderView.setTicketInfo(ticketInfo)
        binding.ticketDescription.text = ticketInfo.description
        // The currency code is fixed, so every price is formatted as roubles.
        binding.ticketPrice.text = StringUtil.formatPrice(ticketInfo.price, "RUR")
        // The label shows the action the button will take: a used ticket offers to return it, an
        // unused one offers to mark it used.
        binding.ticketActionButton.setText(
            if (ticketInfo.isUsed()) R.string.return_used_ticket_button_text
            else R.string.used_action_ticket_button_text
        )
        binding.ticketScrollContainer.isVisible = true
        binding.ticketProgressBar.isVisible = false
        // Captured so the posted block works with this view's binding rather than reading the
        // delegate again later.
        val currentBinding = binding
        // Posted so it runs after layout, when the scroll container has a measured height.
        binding.ticketScrollContainer.post {
            adjustContainerHeight(currentBinding)
        }
        if (isFirstLoad) {
            AnalyticsUtil.SellingTicketEvents.reportTicketShow(ticketInfo.toAnalyticTicketInfoData())
            isFirstLoad = false
        }
    }

    private fun adjustContainerHeight(binding: FragmentAeroexpressCardBinding) {
        // The inner container is stretched to at least the visible scroll height; the binding
        // field is nullable, so layouts without that view skip it.
        binding.ticketContainer?.minHeight = binding.ticketScrollContainer.measuredHeight
    }

    private fun setupListeners() {
        // Loading state until the first ticket is bound.
        binding.ticketProgressBar.isVisible = true
        binding.ticketScrollContainer.isVisible = false
        binding.ticketActionButton.setOnClickListener {
            // Clicks before the first ticket arrives do nothing; analytics names the action from
            // the state before the toggle.
            viewModel.ticketLiveData.value?.let {
                if (it.isUsed()) AnalyticsUtil.AeroexpressSellingEvents.reportReturnAsUsed()
                else AnalyticsUtil.AeroexpressSellingEvents.reportMarkAsUsed()
                viewModel.toggleTicketUsed()
            }
        }
        binding.ticketQrCode.setOnClickListener {
            // Reports whether a QR image was showing; retryQrCode only acts after an error, so a
            // tap in any other state only sends analytics.
            AnalyticsUtil.AeroexpressSellingEvents.reportQrTapped(viewModel.qrCodeStatusLiveData.value?.first == QrCodeStatus.SUCCESS)
            viewModel.retryQrCode()
        }
    }

    private fun initViewModel() {
        // Set before the provider call because create reads it; missing arguments pass null, which
        // makes create throw.
        aeroexpressCardViewModelFactory.setTicketId(arguments?.getInt(EXTRA_AEROEXPRESS_TICKET_ID))
        viewModel = ViewModelProvider(this, aeroexpressCardViewModelFactory)
            .get(AeroexpressCardViewModel::class.java)
        // Tied to viewLifecycleOwner so observers end with the view, not the fragment.
        viewModel.ticketLiveData.observe(viewLifecycleOwner) {
            bindTicket(it)
        }
        viewModel.qrCodeStatusLiveData.observe(viewLifecycleOwner) {
            updateQrCode(it.first, it.second)
        }
    }

    companion object {

        private const val EXTRA_AEROEXPRESS_TICKET_ID = "extra_aeroexpress_ticket_id"

        fun newInstance(ticketId: Int): Fragment = AeroexpressCardFragment().apply {
            arguments = bundleOf(EXTRA_AEROEXPRESS_TICKET_ID to ticketId)
        }
    }
}
