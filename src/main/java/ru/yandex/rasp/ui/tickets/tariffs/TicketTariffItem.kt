/*
 * Holds one ticket tariff offer with its price, type, selling tariff, optional discount and the
 * departure segments it covers. formatTimes and firstAvailableSegment both read sortedTimes, which
 * is a var, so they reflect whichever list was last assigned.
 */
package ru.yandex.rasp.ui.tickets.tariffs

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import androidx.core.content.ContextCompat
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.SellingTariff
import ru.yandex.rasp.feature.discount.domain.model.TripDiscount
import ru.yandex.rasp.model.tariffs.TariffTypeInfo
import ru.yandex.rasp.util.TimeUtil

data class TicketTariffItem(
        val price: Double,
        val description: String?,
        var sortedTimes: List<TicketTariffTripSegment>,
        val type: TariffTypeInfo,
        val validUntil: String?,
        val sellingTariff: SellingTariff,
        var ticketTariffTripSegment: TicketTariffTripSegment?,
        val discount: TripDiscount?
) {

    // Joins departure times with the separator; cancelled ones are struck through and highlighted.
    fun formatTimes(context: Context, separator: String): SpannableStringBuilder {
        val sb = SpannableStringBuilder()

        val cancelledColor = ContextCompat.getColor(context, R.color.attention)

        sortedTimes.forEachIndexed { index, item ->
            val time = TimeUtil.trimDateToHours(item.departure)
            // The separator goes before every item except the first, so none trails at the end. An
            // empty list gives an empty builder.
            if (index != 0) sb.append(separator)
            sb.append(time)
            if (item.isCancelled) {
                // Each range covers only the time just appended, starting at sb.length minus
                // time.length, so the separator before it stays unstyled. With 7 characters
                // already in sb and a 5-character time, both spans cover 7 to 12.
                sb.setSpan(StrikethroughSpan(), sb.length - time.length, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sb.setSpan(ForegroundColorSpan(cancelledColor), sb.length - time.length, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return sb
    }

    // First segment that is not cancelled, if any.
    val firstAvailableSegment get() = sortedTimes.firstOrNull { !it.isCancelled }
}
