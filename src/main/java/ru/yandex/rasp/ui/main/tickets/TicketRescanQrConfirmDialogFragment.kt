/*
 * Bottom sheet that asks the user to confirm a QR rescan. The yes button runs the callback given
 * to newInstance and then dismisses the sheet, while the no button only dismisses it.
 */
package ru.yandex.rasp.ui.main.tickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BottomSheetDialogFragmentWithoutBlink
import ru.yandex.rasp.core.util.ui.ViewBindingUtils.viewBinding
import ru.yandex.rasp.databinding.DialogTicketRescanQrConfirmBinding

class TicketRescanQrConfirmDialogFragment : BottomSheetDialogFragmentWithoutBlink() {

    private val bindingDelegate = viewBinding(DialogTicketRescanQrConfirmBinding::bind)
    private val binding: DialogTicketRescanQrConfirmBinding by bindingDelegate
    /**
     * Kept only in memory, not in arguments, so it is null after the fragment is recreated from
     * saved state, and confirming then just dismisses.
     */
    private var onConfirmClick: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_ticket_rescan_qr_confirm, container, false)

    override fun onDestroyView() {
        // Cleared before super so the callback, which may capture its caller, is not kept once the
        // view is gone.
        onConfirmClick = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            yesButton.setOnClickListener { onConfirmClicked() }
            noButton.setOnClickListener { onCancelClicked() }
        }
    }

    private fun onConfirmClicked() {
        onConfirmClick?.invoke()
        dismiss()
    }

    private fun onCancelClicked() {
        dismiss()
    }

    companion object {
        fun newInstance(onConfirmClick: () -> Unit) = TicketRescanQrConfirmDialogFragment().apply {
            this.onConfirmClick = onConfirmClick
        }
    }
}
