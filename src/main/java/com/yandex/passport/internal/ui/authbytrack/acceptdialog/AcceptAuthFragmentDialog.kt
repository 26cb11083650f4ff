/*
 * Shows a bottom sheet asking the user to confirm signing into the account whose display name
 * arrives in the fragment arguments. Button clicks and cancellation go to an AcceptAuthViewModel
 * scoped to the host activity, so whoever observes that view model learns the outcome even after
 * the dialog is gone. Create it through newInstance, because onViewCreated requires the arguments
 * bundle.
 */
package com.yandex.passport.internal.ui.authbytrack.acceptdialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProviders
import com.yandex.passport.R
import com.yandex.passport.internal.ui.base.BaseBottomSheetDialogFragment

@StabilityInferred(parameters = 1)
internal class AcceptAuthFragmentDialog : BaseBottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.passport_dialog_accept_auth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was built without newInstance, since arguments would then be
        // null.
        val arguments = this.arguments!!
        val displayName = arguments.getString(ARG_DISPLAY_NAME)
        val acceptButton = view.findViewById<Button>(R.id.button_accept)
        val cancelButton = view.findViewById<Button>(R.id.button_cancel)
        val primaryText = view.findViewById<TextView>(R.id.qr_primary_text)
        acceptButton.setOnClickListener { onAcceptClick() }
        cancelButton.setOnClickListener { onCancelClick() }
        primaryText.text = getString(R.string.passport_enter_into_account, displayName)
    }

    /**
     * Back press or an outside tap arrives here rather than at the cancel button, so it reports
     * cancel the same way.
     */
    override fun onCancel(dialog: DialogInterface) {
        getViewModel().cancel()
        super.onCancel(dialog)
    }

    private fun onCancelClick() {
        getViewModel().cancel()
        dismiss()
    }

    private fun onAcceptClick() {
        getViewModel().accept()
        dismiss()
    }

    /**
     * Scoping to the activity returns the same instance the activity uses, and it outlives this
     * dialog's dismissal.
     */
    private fun getViewModel(): AcceptAuthViewModel {
        return ViewModelProviders.of(requireActivity()).get(AcceptAuthViewModel::class.java)
    }

    companion object {
        private val ARG_DISPLAY_NAME = "display_name"
        @JvmStatic
        val canonicalName: String = AcceptAuthFragmentDialog::class.java.canonicalName

        fun newInstance(displayName: String): AcceptAuthFragmentDialog {
            val arguments = Bundle()
            arguments.putString(ARG_DISPLAY_NAME, displayName)
            return AcceptAuthFragmentDialog().apply { this.arguments = arguments }
        }
    }
}
