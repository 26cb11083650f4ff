/*
 * Shows one ticket card for the ticket id passed in the fragment arguments. A view model made by
 * an injected factory supplies ticket info, a barcode bitmap and route events through LiveData,
 * and the fragment draws each of these as it arrives. onViewCreated keeps a fixed order: it binds
 * views, injects dependencies, sets listeners, then creates and observes the view model. The
 * progress bar stays up until the first ticket info arrives. When the user confirms the
 * unreadable-ticket dialog, the view model may answer with an activation route event, which starts
 * recognition; the recognition result comes back through onActivityResult to the view model.
 */
package ru.yandex.rasp.ui.tickets.cards

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.ToolbarFragment
import ru.yandex.rasp.data.model.StationFromActivationType
import ru.yandex.rasp.data.model.TicketActivatingDevice
import ru.yandex.rasp.navigation.RecognitionRouterHelper
import ru.yandex.rasp.toAnalyticTicketInfoData
import ru.yandex.rasp.ui.LimitedSizeImageView
import ru.yandex.rasp.ui.main.tickets.TicketUnreadableInfoDialogFragment
import ru.yandex.rasp.ui.main.view.InformerView
import ru.yandex.rasp.ui.tickets.TicketInfo
import ru.yandex.rasp.ui.tickets.TicketViewUtils
import ru.yandex.rasp.ui.tickets.view.TicketCardHeaderView
import ru.yandex.rasp.util.AnalyticsUtil.SellingTicketEvents
import ru.yandex.rasp.util.StringUtil

class ValidatorTicketCardFragment : ToolbarFragment() {

    /**
     * Null only when the fragment has no arguments bundle at all. A bundle without the key yields
     * 0, because that is the default of Bundle.getInt.
     */
    private val extraTicketId: Int? by lazy { arguments?.getInt("extra_ticket_id") }

    @Inject
    lateinit var validatorTicketCardViewModelFactory: ValidatorTicketCardViewModelFactory

    @Inject
    lateinit var recognitionRouterHelper: RecognitionRouterHelper

    /**
     * Makes the ticket-show analytics event fire once per fragment instance rather than on every
     * ticket info emission. onViewCreated does not reset it, so it stays false after the view is
     * recreated.
     */
    private var firstDisplay = true

    /**
     * Built lazily on the first barcode tap. By then the barcode has been laid out, so its width
     * and height give a real pivot instead of 0.
     */
    private val barcodeAnimation by lazy { createBarcodeAnimation() }
    /**
     * Set by onBarcodeClick and cleared only by the animation's onAnimationEnd. Taps that arrive
     * while the flip is playing are ignored.
     */
    private var animationRunning = false
    private var layoutAdjusted = false

    private lateinit var viewModel: IBarcodeCardViewModel

    private lateinit var ticketProgressBar: ProgressBar

    private lateinit var ticketScrollContainer: ScrollView
    private lateinit var ticketContainer: ConstraintLayout

    private lateinit var ticketHeaderView: TicketCardHeaderView
    private lateinit var ticketUsageInfoTitleContainer: RelativeLayout
    private lateinit var ticketUsedInfoMore: AppCompatImageView
    private lateinit var ticketValidatorUsedInfoStepLast: TextView
    private lateinit var ticketDivider: View

    private lateinit var ticketDescription: TextView
    private lateinit var ticketValidUntil: TextView
    private lateinit var ticketInformerView: InformerView
    private lateinit var ticketBarcode: LimitedSizeImageView
    private lateinit var ticketPrice: TextView
    private lateinit var ticketDocumentNumber: TextView

    override fun getLayoutId(): Int = R.layout.fragment_movista_ticket_card

    override fun getTitleText(): String = getString(R.string.ticket_card_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutAdjusted = false
        bindViews(view)
        context?.let {
            // Must run before setupListeners and observeViewModel, because both paths use the
            // injected factory or the router helper.
            App.from(it).applicationComponent.inject(this@ValidatorTicketCardFragment)
            setupListeners()
            observeViewModel()
            // Only view models that implement IScreenLifecycleViewModel get the fragment
            // lifecycle. The observer goes on the fragment lifecycle, not the view lifecycle, so
            // onDestroyView removes it to avoid a duplicate when the view is recreated.
            if (viewModel is IScreenLifecycleViewModel) {
                lifecycle.addObserver((viewModel as IScreenLifecycleViewModel).screenLifecycleObserver)
            }
        }
    }

    override fun onDestroyView() {
        if (viewModel is IScreenLifecycleViewModel) {
            lifecycle.removeObserver((viewModel as IScreenLifecycleViewModel).screenLifecycleObserver)
        }
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only successful recognition requests that carry data. A result without the
        // recognition extra is dropped.
        if (resultCode == Activity.RESULT_OK && RecognitionRouterHelper.isRecognitionRequest(requestCode) && data != null) {
            data.getStringExtra("extra_recognition_result")?.let {
                viewModel.updateActivationInfo(it)
            }
        }
    }

    private fun bindViews(view: View) {
        ticketHeaderView = view.findViewById(R.id.ticketHeaderView)
        ticketDescription = view.findViewById(R.id.ticketDescription)
        ticketValidUntil = view.findViewById(R.id.ticketValidUntil)
        ticketInformerView = view.findViewById(R.id.ticketInformerView)
        ticketBarcode = view.findViewById(R.id.ticketBarcode)
        ticketPrice = view.findViewById(R.id.ticketPrice)
        ticketDocumentNumber = view.findViewById(R.id.ticketDocumentNumber)
        ticketDivider = view.findViewById(R.id.ticketDivider)
        ticketValidatorUsedInfoStepLast = view.findViewById(R.id.ticketValidatorUsedInfoStepLast)
        ticketUsedInfoMore = view.findViewById(R.id.ticketUsedInfoMore)
        ticketUsageInfoTitleContainer = view.findViewById(R.id.ticketUsageInfoTitleContainer)
        ticketContainer = view.findViewById(R.id.ticketContainer)
        ticketScrollContainer = view.findViewById(R.id.ticketScrollContainer)
        ticketProgressBar = view.findViewById(R.id.ticketProgressBar)
    }

    private fun setupListeners() {
        // Starts in the loading state. showTicketInfo swaps these two visibilities once data
        // arrives.
        ticketProgressBar.visibility = View.VISIBLE
        ticketScrollContainer.visibility = View.GONE
        ticketBarcode.setOnClickListener { onBarcodeClick(it) }
        ticketInformerView.onCloseListener = object : InformerView.OnCloseListener {
            override fun onClose() {
                SellingTicketEvents.reportHowToUseCloseClick()
                viewModel.onCloseInformer()
            }
        }
        ticketUsageInfoTitleContainer.setOnClickListener { showUnreadableInfoDialog(it) }
    }

    private fun observeViewModel() {
        // The factory must get the id before the provider call. ViewModelProvider reuses an
        // existing instance from this fragment's store, so the factory is consulted only when no
        // view model exists yet.
        validatorTicketCardViewModelFactory.setTicketId(extraTicketId)
        // Uses the base ViewModel class as the lookup key and casts the result. The factory alone
        // decides the concrete type.
        viewModel = ViewModelProvider(this, validatorTicketCardViewModelFactory).get(ViewModel::class.java) as IBarcodeCardViewModel
        // All three observers are tied to viewLifecycleOwner. They detach with the view, and a new
        // view receives the latest values again.
        viewModel.getTicketInfo().observe(viewLifecycleOwner, Observer {
            this@ValidatorTicketCardFragment.showTicketInfo(it)
        })
        viewModel.getBarcode().observe(viewLifecycleOwner, Observer {
            this@ValidatorTicketCardFragment.setBarcodeBitmap(it)
        })
        viewModel.getRouteEvent().observe(viewLifecycleOwner, Observer {
            this@ValidatorTicketCardFragment.openTicketActivation(it)
        })
    }

    private fun setBarcodeBitmap(bitmap: Bitmap?) {
        // The barcode is set as the background, not the image, so it is drawn stretched to the
        // view's bounds.
        ticketBarcode.background = BitmapDrawable(resources, bitmap)
    }

    private fun openTicketActivation(routeEvent: Pair<IBarcodeCardViewModel.RouteAction, Any?>) {
        // Any other action is ignored. A payload of the wrong type returns silently, and no
        // recognition starts without a ticket id.
        if (routeEvent.first == IBarcodeCardViewModel.RouteAction.OPEN_TICKET_ACTIVATION) {
            val ticketData =
                routeEvent.second as? ValidatorTicketCardViewModel.OpenTicketActivationData ?: return
            extraTicketId?.let {
                recognitionRouterHelper.startRecognition(
                    this,
                    ticketData.activationTicketType,
                    it,
                    ticketData.analyticTicketData
                )
            }
        }
    }

    private fun showTicketInfo(ticketInfo: TicketInfo) {
        context?.let {
            ticketHeaderView.setTicketInfo(ticketInfo)

            ticketDescription.text = ticketInfo.description
            ticketPrice.text = StringUtil.formatPrice(ticketInfo.price, "RUR")
            ticketDocumentNumber.text = ticketInfo.getDocumentNumber(it)
            ticketValidUntil.text = TicketViewUtils.formatValidUntil(it, ticketInfo)

            val activatingDevice = ticketInfo.activatingDevice
            // The informer appears only when the ticket asks for usage information and has an
            // activating device. The show event is reported each time an emission reaches this
            // branch.
            if (ticketInfo.shouldShowUsageInformation() && null != activatingDevice) {
                SellingTicketEvents.reportHowToUseShow()
                ticketInformerView.setMessage(getUsageInformationId(activatingDevice))
                ticketInformerView.visibility = View.VISIBLE
            } else {
                ticketInformerView.visibility = View.GONE
            }
            // An activated ticket, or one without a device, hides all usage hints. Otherwise the
            // divider keeps its visibility from the layout, and the activation type picks which
            // hint is shown.
            if (ticketInfo.isActivated() || null == activatingDevice) {
                ticketDivider.visibility = View.GONE
                ticketUsageInfoTitleContainer.visibility = View.GONE
                ticketValidatorUsedInfoStepLast.visibility = View.GONE
            } else {
                when (activatingDevice.activationType) {
                    StationFromActivationType.MOVISTA_TURNSTILE -> {
                        // Only turnstile tickets show the tappable title that opens the
                        // unreadable-ticket dialog.
                        ticketUsageInfoTitleContainer.visibility = View.VISIBLE
                        ticketValidatorUsedInfoStepLast.visibility = View.GONE
                    }
                    StationFromActivationType.MOVISTA_VALIDATOR -> {
                        ticketUsageInfoTitleContainer.visibility = View.GONE
                        ticketValidatorUsedInfoStepLast.visibility = View.VISIBLE
                    }
                }
            }
            ticketScrollContainer.visibility = View.VISIBLE
            ticketProgressBar.visibility = View.GONE
            // Runs at most once per view. onViewCreated resets the flag for a recreated view.
            adjustLayout()
            if (firstDisplay) {
                SellingTicketEvents.reportTicketShow(ticketInfo.toAnalyticTicketInfoData())
                firstDisplay = false
            }
        }
    }

    private fun getUsageInformationId(ticketActivatingDevice: TicketActivatingDevice): Int {
        // Used as an expression, this when must be exhaustive. A new StationFromActivationType
        // constant will not compile until it is mapped here.
        return when (ticketActivatingDevice.activationType) {
            StationFromActivationType.MOVISTA_TURNSTILE -> R.string.movista_turnstile_usage_information
            StationFromActivationType.MOVISTA_VALIDATOR -> R.string.movista_validator_usage_information
        }
    }

    // Mirrors the barcode horizontally around its center and back again.
    private fun createBarcodeAnimation(): ScaleAnimation {
        // Pivot at the barcode's center, for example (150, 60) for a 300 by 120 view.
        val centerX = ticketBarcode.width / 2.0f
        val centerY = ticketBarcode.height / 2.0f

        // X scales from 1 to -1 with Y unchanged. With REVERSE and repeatCount 1 it plays forward
        // and then back, two 500 ms passes, about 1000 ms in all.
        val scaleAnimation = ScaleAnimation(1.0f, -1.0f, 1.0f, 1.0f, centerX, centerY)
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = 1
        scaleAnimation.interpolator = AccelerateDecelerateInterpolator()
        scaleAnimation.duration = 500
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The only place the tap guard is released.
                animationRunning = false
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        return scaleAnimation
    }

    private fun onBarcodeClick(view: View) {
        if (animationRunning) {
            return
        }
        SellingTicketEvents.reportBarcodeClick()
        animationRunning = true
        view.startAnimation(barcodeAnimation)
    }

    private fun adjustLayout() {
        // The check is needed because showTicketInfo calls this on every ticket emission.
        if (layoutAdjusted) {
            return
        }
        layoutAdjusted = true
        // Called after the scroll container has become visible. It passes the container, its
        // content and the price view to TicketCardUtils.
        TicketCardUtils
            .alignBottomView(ticketScrollContainer, ticketContainer, ticketPrice)
    }

    private fun showUnreadableInfoDialog(view: View) {
        SellingTicketEvents.reportTurnstileNotOpenClick()
        // The lambda runs only when the dialog confirms. Closing the dialog any other way does
        // nothing further here.
        TicketUnreadableInfoDialogFragment.newInstance {
            onUnreadableInfoConfirmed()
        }.show(childFragmentManager, "TicketUnreadableInfoDialogFragment")
    }

    private fun onUnreadableInfoConfirmed() {
        // Any resulting navigation comes back through getRouteEvent and openTicketActivation, not
        // as a return value.
        viewModel.onActionClick()
    }

    companion object {

        fun newInstance(ticketId: Int): Fragment {
            return ValidatorTicketCardFragment().apply {
                // The key must match the one extraTicketId reads.
                arguments = bundleOf("extra_ticket_id" to ticketId)
            }
        }
    }
}
