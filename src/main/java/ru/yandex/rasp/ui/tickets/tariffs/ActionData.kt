/*
 * Holds buy-form state and derives both the buy button text and whether buying may proceed.
 */
package ru.yandex.rasp.ui.tickets.tariffs

import android.content.Context
import android.util.Patterns
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.PersonalData
import ru.yandex.rasp.util.StringUtil
import ru.yandex.rasp.util.ViewUtils

data class ActionData(
    val personData: PersonalData?,
    val ticketTariffItem: TicketTariffItem?,
    val fromStationTitle: String,
    val toStationTitle: String
) {

    /**
     * Returns null when no tariff is chosen. Otherwise it returns the button label joined with the
     * formatted price by buildBoldPrice.
     */
    fun buildActionText(context: Context): CharSequence? = ticketTariffItem
        ?.let { ticketTariffItem ->
            val actionText = context.getString(R.string.form_buy_button_text)
            val price = StringUtil.formatPrice(ticketTariffItem.price)
            ViewUtils.buildBoldPrice(context, actionText, price)
        }

    /**
     * A null personData or a null email is matched as an empty string, which fails the pattern, so
     * the result is false.
     */
    fun isReadyToBuy(): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(personData?.email ?: "").matches()
                && ticketTariffItem != null

}
