/*
 * A bottom sheet that gets the analytics source through its arguments and the check callback
 * through a plain field, both set in the companion's show. onCreate reports the sheet's appearance
 * only on a first creation. The button then reports the tap, runs the callback and dismisses, in
 * that order.
 */
package ru.yandex.rasp.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.yandex.rasp.R
import ru.yandex.rasp.util.AnalyticsUtil

/**
 * Explains the Credistory credit check. The check button runs the caller's action (opening the
 * partner page) and closes the sheet. The action is not kept across recreation, so a recreated
 * sheet closes itself.
 */
class CredistoryDescriptionDialogFragment : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "CredistoryDescriptionDialogFragment"
        private const val EXTRA_SOURCE = "extra_source"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, source: String, onCheck: () -> Unit) {
            // This guard skips a second copy and any show after the state is saved, where the
            // commit would throw.
            if (fragmentManager.findFragmentByTag(TAG) != null || fragmentManager.isStateSaved) return
            CredistoryDescriptionDialogFragment().apply {
                arguments = bundleOf(EXTRA_SOURCE to source)
                this.onCheck = onCheck
            }.show(fragmentManager, TAG)
        }

        /**
         * Forwards unchanged to show.
         */
        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager, source: String, onCheck: () -> Unit) =
            show(fragmentManager, source, onCheck)
    }

    /**
     * Lives only in this instance and never goes into the arguments bundle.
     */
    private var onCheck: (() -> Unit)? = null

    /**
     * Read from the arguments on every access. It is empty when the arguments or the extra are
     * missing.
     */
    private val source: String
        get() = arguments?.getString(EXTRA_SOURCE).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null && onCheck == null) {
            dismissAllowingStateLoss()
        } else if (savedInstanceState == null) {
            // Skipped on recreation, so a restored sheet does not count as a second appearance.
            AnalyticsUtil.CredistoryEvent.reportAppear(source)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_credistory_description, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.credistoryDescriptionCheckButton).setOnClickListener {
            AnalyticsUtil.CredistoryEvent.reportCheckTapped(source)
            // The safe call makes the tap a no-op apart from the report and dismiss when no
            // callback is set.
            onCheck?.invoke()
            dismiss()
        }
    }
}
