/*
 * Shows a bottom-sheet confirmation that names the account being signed into and passes the user's
 * choice to an AcceptAuthViewModel scoped to the host activity. Callers create it through
 * newInstance, which stores the display name in the arguments. onViewCreated reads that name back
 * and formats it into the primary text. The Accept and Cancel buttons, and cancelling the sheet
 * itself, each post an event on the shared view model; the buttons then dismiss the dialog.
 */
package com.yandex.passport.internal.ui.acceptdialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.yandex.passport.R
import com.yandex.passport.internal.ui.base.BaseBottomSheetDialogFragment

/**
 * Diplay`s a dialog with "Accept"/"Cancel" suggestion.
 */
class AcceptAuthFragmentDialog : BaseBottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.passport_dialog_accept_auth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the fragment was created without newInstance, because then no arguments
        // were set.
        val displayName = arguments!!.getString(KEY_DISPLAY_NAME)

        val confirmButtonView = view.findViewById<Button>(R.id.button_accept)
        val cancelButtonView = view.findViewById<Button>(R.id.button_cancel)
        val qrPrimaryTextView = view.findViewById<TextView>(R.id.qr_primary_text)

        confirmButtonView.setOnClickListener { onAcceptClicked(it) }
        cancelButtonView.setOnClickListener { onCancelClicked(it) }
        qrPrimaryTextView.text = getString(R.string.passport_enter_into_account, displayName)
    }

    /**
     * Runs when the sheet is cancelled without a button, such as by a back press, so the host
     * still receives a cancel event.
     */
    override fun onCancel(dialog: DialogInterface) {
        ViewModelProviders.of(requireActivity()).get(AcceptAuthViewModel::class.java).cancel()
        super.onCancel(dialog)
    }

    private fun onCancelClicked(view: View) {
        // The view model is fetched from the activity rather than this fragment, so the posted
        // event survives the dismiss that follows.
        ViewModelProviders.of(requireActivity()).get(AcceptAuthViewModel::class.java).cancel()
        dismiss()
    }

    private fun onAcceptClicked(view: View) {
        ViewModelProviders.of(requireActivity()).get(AcceptAuthViewModel::class.java).accept()
        dismiss()
    }

    companion object {

        private val className: String = AcceptAuthFragmentDialog::class.java.canonicalName!!

        fun getClassName() = className

        private const val KEY_DISPLAY_NAME = "display_name"

        fun newInstance(displayName: String): AcceptAuthFragmentDialog {
            val args = Bundle()
            args.putString(KEY_DISPLAY_NAME, displayName)
            return AcceptAuthFragmentDialog().apply {
                arguments = args
            }
        }
    }
}
