package com.yandex.fintechsdk.core.nfc.impl.api.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.yandex.fintechsdk.resources.R

/**
 * Asks the user to turn NFC on before a transport card is read. The answer goes to the host's
 * fragment manager as the result "NfcAlertDialog", under "NfcAlertDialogResult":
 * "NfcAlertDialogResultPositive" opens the NFC settings, "NfcAlertDialogResultNegative" does
 * nothing.
 */
class NfcDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.finsdk_nfc_module_enabled_is_required)
            .setPositiveButton(R.string.finsdk_enable_nfc) { _, _ -> sendResult(RESULT_POSITIVE) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> sendResult(RESULT_NEGATIVE) }
            .create()

    private fun sendResult(result: String) {
        parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to result))
    }

    private companion object {
        const val REQUEST_KEY = "NfcAlertDialog"
        const val RESULT_KEY = "NfcAlertDialogResult"
        const val RESULT_POSITIVE = "NfcAlertDialogResultPositive"
        const val RESULT_NEGATIVE = "NfcAlertDialogResultNegative"
    }
}
