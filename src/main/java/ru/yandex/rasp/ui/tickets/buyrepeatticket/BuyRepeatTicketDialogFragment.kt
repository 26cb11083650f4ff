/*
 * A dialog that offers to buy another ticket. newInstance packs the purchase data, the polling
 * data and the source screen into arguments. onViewCreated reads them, fills in the description
 * and wires up the buttons, or cancels the dialog when either parcel is missing. While the dialog
 * is attached, the host activity is locked to portrait, and the earlier orientation is restored on
 * detach. OK opens the purchase screen through the parent fragment manager and then dismisses the
 * dialog, while Cancel cancels it.
 */
package ru.yandex.rasp.ui.tickets.buyrepeatticket

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.TariffTypeCode
import ru.yandex.rasp.selling.model.TicketPollingData
import ru.yandex.rasp.ui.aeroexpress.ticket.BuyTicketFragment
import ru.yandex.rasp.ui.tickets.tariffs.BuyTicketData
import ru.yandex.rasp.util.AnalyticsUtil
import timber.log.Timber

class BuyRepeatTicketDialogFragment : AppCompatDialogFragment() {

    private lateinit var buyRepeatTicketDescription: TextView
    private lateinit var buyRepeatTicketOkButton: AppCompatButton
    private lateinit var buyRepeatTicketCancelButton: AppCompatButton

    /**
     * The orientation the activity had before attach. It stays null when there is no activity, and
     * then nothing is restored.
     */
    private var savedOrientation: Int? = null

    companion object {
        private const val EXTRA_BUY_TICKET_DATA = "EXTRA_BUY_TICKET_DATA"
        private const val EXTRA_TICKET_POLLING_DATA = "EXTRA_TICKET_POLLING_DATA"
        private const val EXTRA_SCREEN_FROM = "EXTRA_SCREEN_FROM"

        private fun onCancelClick(fragment: BuyRepeatTicketDialogFragment, view: View) {
            AnalyticsUtil.SellingTicketEvents.reportBuyRepeatCancelClick()
            Timber.d("buyRepeatTicketCancelButton.click")
            // Unlike dismiss, cancel also notifies any cancel listener before closing.
            fragment.dialog?.cancel()
        }

        private fun onOkClick(fragment: BuyRepeatTicketDialogFragment, data: BuyTicketData, view: View) {
            AnalyticsUtil.SellingTicketEvents.reportBuyAnotherTicketClick()
            Timber.d("buyRepeatTicketOkButton.click")
            BuyTicketFragment.show(
                fragment.parentFragmentManager,
                data.tariffData,
                data.buyTicketCredentials,
                data.raspCodes,
                fragment.arguments?.getString(EXTRA_SCREEN_FROM) ?: ""
            )
            // The purchase screen is shown first, and only then is this dialog closed.
            fragment.dialog?.dismiss()
        }

        fun newInstance(buyTicketData: BuyTicketData, ticketPollingData: TicketPollingData, screenOpenedFrom: String): BuyRepeatTicketDialogFragment {
            val args = bundleOf(
                EXTRA_BUY_TICKET_DATA to buyTicketData,
                EXTRA_TICKET_POLLING_DATA to ticketPollingData,
                EXTRA_SCREEN_FROM to screenOpenedFrom
            )
            // Arguments survive fragment recreation, which constructor parameters would not.
            return BuyRepeatTicketDialogFragment().apply { arguments = args }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        savedOrientation = activity?.requestedOrientation
        // Portrait is forced until onDetach puts savedOrientation back.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * The dialog is built on a context themed with CenterDialogFragment, and the transparent
     * window background leaves only the inflated layout visible.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        AppCompatDialog(
            ContextThemeWrapper(activity, R.style.CenterDialogFragment),
            theme
        ).apply {
            window?.setBackgroundDrawableResource(R.color.transparent)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_buy_repeat_ticket, container, false)
    }

    override fun onDetach() {
        // Restores the orientation saved in onAttach, and does nothing if none was saved.
        savedOrientation?.let { activity?.requestedOrientation = it }
        super.onDetach()
    }

    private fun bindViews(view: View) {
        buyRepeatTicketDescription = view.findViewById<TextView>(R.id.buyRepeatTicketDescription)
        buyRepeatTicketOkButton = view.findViewById(R.id.buyRepeatTicketOkButton)
        buyRepeatTicketCancelButton = view.findViewById(R.id.buyRepeatTicketCancelButton)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)

        val data: BuyTicketData? = arguments?.getParcelable(EXTRA_BUY_TICKET_DATA)
        val pollingData: TicketPollingData? = arguments?.getParcelable(EXTRA_TICKET_POLLING_DATA)

        // Both parcels are required, because the buttons need the purchase data and the text needs
        // the trip details.
        if (data != null && pollingData != null) {
            AnalyticsUtil.SellingTicketEvents.reportBuyRepeatShow(pollingData)
            Timber.d("BuyRepeatTicketDialogShow")

            // Aeroexpress tickets get fixed text, while other tariffs put the from and to station
            // titles into the format string.
            if (pollingData.tariffTypeCode == TariffTypeCode.AEROEXPRESS) {
                buyRepeatTicketDescription.setText(R.string.buy_repeat_ticket_dialog_for_aeroexpress)
            } else {
                buyRepeatTicketDescription.text = getString(
                    R.string.buy_repeat_ticket_dialog_description_format,
                    pollingData.fromStationTitle,
                    pollingData.toStationTitle
                )
            }
            buyRepeatTicketCancelButton.setOnClickListener { cancelButtonView ->
                onCancelClick(this, cancelButtonView)
            }
            buyRepeatTicketOkButton.setOnClickListener { okButtonView ->
                onOkClick(this, data, okButtonView)
            }
        } else {
            // Logs two flags, where true means that parcel is missing, then closes the dialog
            // without wiring the buttons.
            Timber.d("BuyRepeatTicketDialog.arguments with errors: ${data == null} || ${pollingData == null}")
            dialog?.cancel()
        }
    }
}
