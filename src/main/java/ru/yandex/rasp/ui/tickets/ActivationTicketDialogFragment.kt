/*
 * Shows a bottom-sheet dialog that guides the user through activating a ticket, configured by an
 * ActivationTicketConfig that newInstance puts in the arguments. When the view is created, the
 * views are bound and dependencies injected. If a config is present, the texts and icon are
 * filled, a show event is reported and the view model is built for the ticket id. Route events
 * from the view model either open the ticket card and dismiss, or start QR-code recognition, whose
 * result comes back through onActivityResult to the view model. A sheet callback, attached after
 * layout, sets an animated peek height and dismisses on hide; onDestroyView removes it.
 */
package ru.yandex.rasp.ui.tickets

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BottomSheetDialogFragmentWithoutBlink
import ru.yandex.rasp.model.tariffs.ActivationTicketType
import ru.yandex.rasp.navigation.RecognitionRouterHelper
import ru.yandex.rasp.ui.tickets.cards.TicketCardConfig
import ru.yandex.rasp.util.AnalyticTicketData
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.ThemeUtils

class ActivationTicketDialogFragment : BottomSheetDialogFragmentWithoutBlink() {
    @Inject
    internal lateinit var recognitionRouterHelper: RecognitionRouterHelper
    @Inject
    internal lateinit var activationTicketDialogViewModelFactory: ActivationTicketDialogViewModelFactory

    private lateinit var activatedTicketTitle: TextView
    private lateinit var activatedTicketSubtitle: TextView
    private lateinit var activatedTicketQrCode: AppCompatButton
    private lateinit var activatedTicketCancel: AppCompatButton
    private lateinit var activatedTicketLogo: AppCompatImageView
    private lateinit var activatedTicketContainer: ConstraintLayout

    lateinit var viewModel: ActivationTicketDialogViewModel

    /**
     * Looked up lazily on first use; the casts in findBottomSheetBehavior throw if the parent is
     * not a bottom sheet inside a CoordinatorLayout.
     */
    private val bottomSheetBehavior by lazy { findBottomSheetBehavior() }
    /**
     * One instance is kept so that the exact object added in attachBottomSheetCallback can be
     * removed in onDestroyView.
     */
    private val bottomSheetCallback by lazy { createBottomSheetCallback() }
    /**
     * Null when the fragment has no arguments or lacks this key; onViewCreated then sets up
     * neither listeners nor the view model.
     */
    private val ticketConfig by lazy { arguments?.getParcelable<ActivationTicketConfig>(ARGS_ACTIVATION_TICKET_CONFIG) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_activated_ticket, container, false)
    }

    override fun onDestroyView() {
        // The anonymous callback calls dismiss on this fragment, so it is detached before the view
        // is torn down.
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
        // Injection must happen before setupViewModel, which uses the injected factory.
        App.from(requireContext()).applicationComponent.inject(this)

        // Copied into a local so it can be smart-cast, since a lazy property cannot be.
        val ticketConfig = ticketConfig
        val activationTicketType = ticketConfig?.activationTicketType
        if (activationTicketType != null) {
            AnalyticsUtil.SellingTicketEvents.reportActivationGuideShow(activationTicketType)
            activatedTicketTitle.setText(activationTicketType.activatedTitle)
            activatedTicketSubtitle.setText(activationTicketType.activatedInfo)
            context?.let { context ->
                activatedTicketLogo.setImageResource(ThemeUtils.getThemeAttrResource(context, activationTicketType.iconAttrRes))
            }
            activatedTicketCancel.setOnClickListener(::onCancelClick)
            activatedTicketQrCode.setOnClickListener(::onQrCodeClick)

            // Posted so that the container has been measured and the sheet laid out before the
            // peek height is read.
            view.post {
                attachBottomSheetCallback()
            }
            setupViewModel()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful recognition request that carries data is handled; a missing result
        // extra is ignored.
        if (resultCode == Activity.RESULT_OK && RecognitionRouterHelper.isRecognitionRequest(requestCode) && data != null) {
            data.getStringExtra("extra_recognition_result")?.let { result ->
                viewModel.updateActivationInfo(result)
            }
        }
    }

    private fun bindViews(view: View): Unit = with(view) {
        activatedTicketTitle = findViewById(R.id.activatedTicketTitle)
        activatedTicketSubtitle = findViewById(R.id.activatedTicketSubtitle)
        activatedTicketQrCode = findViewById(R.id.activatedTicketQrCode)
        activatedTicketCancel = findViewById(R.id.activatedTicketCancel)
        activatedTicketLogo = findViewById(R.id.activatedTicketLogo)
        activatedTicketContainer = findViewById(R.id.activatedTicketContainer)
    }

    private fun onQrCodeClick(view: View) {
        viewModel.clickTakeQrCode()
    }

    private fun onCancelClick(view: View) {
        AnalyticsUtil.SellingTicketEvents.reportNotNowClick()
        dialog?.cancel()
    }

    private fun setupViewModel() {
        with(activationTicketDialogViewModelFactory) {
            // The ticket id goes into the factory before ViewModelProvider asks it for a model; a
            // model already stored for this fragment is reused instead.
            setTicketId(ticketConfig?.ticketId)
            viewModel = ViewModelProvider(this@ActivationTicketDialogFragment, this).get(ActivationTicketDialogViewModel::class.java)
        }
        // Tied to viewLifecycleOwner, so events stop being delivered once the view is destroyed.
        viewModel.routeEvent.observe(viewLifecycleOwner) {
            routeEvent(event = it)
        }
    }

    /**
     * Each action runs only when its payload has the matching type; any other pairing is ignored.
     */
    private fun routeEvent(event: Pair<ActivationTicketDialogViewModel.RouteAction, Any?>) {
        val (routeAction, data) = event
        when {
            routeAction == ActivationTicketDialogViewModel.RouteAction.OPEN_TICKET_CARD && data is TicketCardConfig -> {
                context?.let { context ->
                    TicketCardActivity.start(context, data)
                }
                dismiss()
            }
            routeAction == ActivationTicketDialogViewModel.RouteAction.OPEN_TAKE_QR_CODE
                    && data is AnalyticTicketData -> {
                val ticketConfig = ticketConfig
                // Recognition needs both the ticket type and id from the config, so nothing starts
                // without it.
                if (ticketConfig != null) {
                    recognitionRouterHelper.startRecognition(this, ticketConfig.activationTicketType, ticketConfig.ticketId, data)
                }
            }
        }
    }

    private fun attachBottomSheetCallback() {
        with(bottomSheetBehavior) {
            addBottomSheetCallback(bottomSheetCallback)
            updatePeekHeight()
        }
    }

    /**
     * The visible bottom of the view two parents up serves as the available height; if that parent
     * is missing, the rect stays empty and the height is 0. Example: with a visible bottom of 1800
     * px, a 2000 px container and a 100 px offset, the peek height is 1700; with a 1500 px
     * container it stays 1800.
     */
    private fun updatePeekHeight() {
        val rect = Rect()
        val parentScrollView = view?.parent?.parent as? View
        parentScrollView?.getLocalVisibleRect(rect)
        var height = rect.bottom
        val containerHeight = activatedTicketContainer.measuredHeight

        // Если контейнер не помещается в видимую область, уменьшаем высоту на отступ сверху.
        // Если диалог остается в пределах экрана, ничего не меняем
        if (containerHeight > height) {
            height -= resources.getDimensionPixelOffset(R.dimen.activation_dialog_top_offset)
        }
        animatePeekHeight(bottomSheetBehavior, 0, height)
    }

    /**
     * Throws if the view has no parent or its params are not CoordinatorLayout params holding a
     * BottomSheetBehavior.
     */
    private fun findBottomSheetBehavior(): BottomSheetBehavior<*> {
        val parent = requireView().parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        return params.behavior as BottomSheetBehavior<*>
    }

    private fun createBottomSheetCallback(): BottomSheetBehavior.BottomSheetCallback {
        return object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A sheet swiped fully away dismisses the dialog, so no invisible dialog is left
                // behind.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
    }

    /**
     * Parcelable so it can be stored in the arguments bundle.
     */
    @Parcelize
    data class ActivationTicketConfig(
            val ticketId: Int,
            val activationTicketType: ActivationTicketType
    ) : Parcelable

    companion object {
        private const val ARGS_ACTIVATION_TICKET_CONFIG = "extra_activation_ticket_config"

        /**
         * Passing the config through arguments, not a field, lets it be restored when the system
         * recreates the fragment.
         */
        fun newInstance(activationTicketConfig: ActivationTicketConfig): ActivationTicketDialogFragment {
            return ActivationTicketDialogFragment().apply {
                arguments = bundleOf(ARGS_ACTIVATION_TICKET_CONFIG to activationTicketConfig)
            }
        }
    }
}
