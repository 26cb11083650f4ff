/*
 * Bottom sheet listing steps to try when a ticket QR code can't be read, with each step filled
 * from string resources into an info card. The rescan card opens a
 * TicketRescanQrConfirmDialogFragment. Confirming there runs this sheet's onRescanClick and closes
 * this sheet too, while the confirm sheet closes itself. The sheet is forced fully open in
 * onStart.
 */
package ru.yandex.rasp.ui.main.tickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.BottomSheetDialogFragmentWithoutBlink
import ru.yandex.rasp.ui.main.view.InfoCardView

class TicketUnreadableInfoDialogFragment : BottomSheetDialogFragmentWithoutBlink() {

    /**
     * Kept only in memory, so after recreation from saved state the rescan confirmation dismisses
     * without calling anything.
     */
    private var onRescanClick: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_ticket_usage_info, container, false)

    override fun onDestroyView() {
        onRescanClick = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // With no dialog or no bottom-sheet container there is nothing to expand, so the step is
        // skipped.
        val bottomSheetDialog = dialog ?: return
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(bottomSheet)?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // Skipping the collapsed state means a drag down hides the sheet instead of leaving it
            // half open.
            skipCollapsed = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInfoCards(view)
    }

    /**
     * Every id must exist in dialog_ticket_usage_info, because the results go into non-null Kotlin
     * types and a missing view would throw.
     */
    private fun setupInfoCards(view: View) {
        val cardCheckScreen = view.findViewById<InfoCardView>(R.id.info_card_check_screen)
        val cardAvoidScreenshots = view.findViewById<InfoCardView>(R.id.info_card_avoid_screenshots)
        val cardTryAnotherTurnstile = view.findViewById<InfoCardView>(R.id.info_card_try_another_turnstile)
        val cardRescanQr = view.findViewById<InfoCardView>(R.id.info_card_rescan_qr)
        val cardContactStaff = view.findViewById<InfoCardView>(R.id.info_card_contact_staff)
        val finalNoteText = view.findViewById<TextView>(R.id.final_note_text)

        cardCheckScreen.setData(
            R.string.movista_ticket_unreadable_info_step_check_screen_title,
            R.string.movista_ticket_unreadable_info_step_check_screen_description
        )
        cardAvoidScreenshots.setData(
            R.string.movista_ticket_unreadable_info_step_avoid_screenshots_title,
            R.string.movista_ticket_unreadable_info_step_avoid_screenshots_description
        )
        cardTryAnotherTurnstile.setData(
            R.string.movista_ticket_unreadable_info_step_try_another_turnstile_title,
            R.string.movista_ticket_unreadable_info_step_try_another_turnstile_description
        )
        cardContactStaff.setData(
            R.string.movista_ticket_unreadable_info_step_contact_staff_title,
            R.string.movista_ticket_unreadable_info_step_contact_staff_description
        )

        finalNoteText.setText(R.string.movista_ticket_unreadable_info_final_note)

        // Only this card gets a third action text and a click handler, which starts the two-step
        // rescan confirmation.
        cardRescanQr.setData(
            R.string.movista_ticket_unreadable_info_step_rescan_qr_title,
            R.string.movista_ticket_unreadable_info_step_rescan_qr_description,
            R.string.movista_ticket_unreadable_info_step_rescan_qr_action
        ) { showRescanQrConfirm() }
    }

    private fun showRescanQrConfirm() {
        TicketRescanQrConfirmDialogFragment
            .newInstance { onRescanConfirmed() }
            .show(parentFragmentManager, "TicketRescanQrConfirmDialogFragment")
    }

    private fun onRescanConfirmed() {
        onRescanClick?.invoke()
        dismiss()
    }

    companion object {
        fun newInstance(onRescanClick: () -> Unit) =
            TicketUnreadableInfoDialogFragment().apply {
                this.onRescanClick = onRescanClick
            }
    }
}
