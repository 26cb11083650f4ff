/*
 * Shows one tip as a full-screen, transparent overlay dialog. newInstance puts the tip type's name
 * and the anchor rectangle into the arguments. After layout, onViewCreated reads them back, gets
 * the tip data from the app's tips manager, attaches a TipView placed against the anchor and the
 * container's visible area, and records the time the tip was shown. Touches on the overlay are
 * also forwarded to the activity underneath. A completed tap runs the tip's button handler and
 * then dismisses the dialog.
 */
package ru.yandex.rasp.ui.onboarding

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.model.TipData
import ru.yandex.rasp.ui.main.view.TipView

class TipsDialog : DialogFragment() {
    /**
     * Set only once the posted block builds the tip. If the dialog closes before that, it stays
     * null and handleClose skips the handler.
     */
    private var tipData: TipData? = null
    private val onboardingContainer: FrameLayout by lazy { requireView().findViewById<FrameLayout>(R.id.onboardingContainer) }

    private fun handleClose() {
        tipData?.clickHandler?.onButtonClick()
        dismiss()
    }

    private fun addTipView(tipData: TipData, anchorRect: Rect) {
        // This is the container's visible area in its own coordinates, and it is passed to TipView
        // together with the anchor.
        val visibleChildRect = Rect().let {
            onboardingContainer.getLocalVisibleRect(it)
            it
        }
        TipView.create(requireContext(), tipData, anchorRect, visibleChildRect)
                .apply {
                    onCloseListener = object : TipView.OnCloseListener {
                        override fun onClose() {
                            dismiss()
                        }
                    }
                }.attachTo(onboardingContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In landscape the dialog closes itself at once, so no tip is shown.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.DialogFullscreenTransparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_tips, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setOnClickListener {
            handleClose()
        }

        // Passes touches through to the activity below while still handling taps on the overlay
        view.setOnTouchListener { v, event ->
            activity?.dispatchTouchEvent(event)
            // The listener returns true, which stops normal click detection, so performClick is
            // called by hand. Only ACTION_UP counts, so a tap closes the tip once it finishes.
            if (event?.actionMasked == MotionEvent.ACTION_UP) {
                view.performClick()
            }
            true
        }

        // Posted so the container is laid out before its visible rect is measured.
        view.post {
            val tipType = arguments?.getString(EXTRA_TIP_TYPE)
            val anchorRect = arguments?.getParcelable<Rect>(EXTRA_ANCHOR_RECT)
            val context = this@TipsDialog.context
            // Missing arguments or a detached fragment close the dialog without showing anything.
            if (tipType == null || anchorRect == null || context == null) {
                dismiss()
                return@post
            }

            val tipsManager = App.from(context).applicationComponent.tipsManager
            // Building the data also logs the show event and marks this tip as shown.
            tipData = tipsManager.getTipData(TipType.valueOf(tipType))
            addTipView(tipData!!, anchorRect)
            // Stamps the show time that getTipAsync checks to keep the next tip at least a day
            // away.
            tipsManager.saveLastTipShown()
        }
    }

    companion object {
        private const val EXTRA_TIP_TYPE = "extra_tip_type"
        private const val EXTRA_ANCHOR_RECT = "extra_anchor_rect"

        @JvmStatic
        fun newInstance(tipType: TipType, anchorRect: Rect): TipsDialog {
            return TipsDialog().apply {
                // The type is stored as its name string, which onViewCreated turns back into a
                // TipType with valueOf.
                arguments = bundleOf(EXTRA_TIP_TYPE to tipType.name,
                        EXTRA_ANCHOR_RECT to anchorRect)
            }
        }
    }
}
