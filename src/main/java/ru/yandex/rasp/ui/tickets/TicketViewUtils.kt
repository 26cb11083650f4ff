/*
 * Turns a ticket's validFrom and validUntil dates into display strings. Dates are formatted as "d
 * MMMM", or as "HH:mm d MMMM" for the header's end date. Spaces in the dates become non-breaking
 * spaces so that a date stays on one line. formatValidity shows only the start date when the
 * validity interval is shorter than the two-day threshold. Otherwise it fills a used or unused
 * template with both dates.
 */
@file:JvmName("TicketViewUtilsKt")

package ru.yandex.rasp.ui.tickets

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import java.util.Date
import ru.yandex.rasp.R
import ru.yandex.rasp.util.TimeUtil
import java.util.concurrent.TimeUnit

object TicketViewUtils {

    private fun formatValidity(context: Context,
                               validFrom: String,
                               validUntil: String,
                               isUsed: Boolean,
                               validIntervalInMills: Long): String {
        // For example, dates one day apart give 86,400,000 ms, which is below 172,800,000, so only
        // the start date is returned; exactly two days shows both dates.
        if (validIntervalInMills < getValidIntervalMillis()) return validFrom

        return if (isUsed) context.getString(R.string.purchased_used_ticket_valid_dates_format,
                validFrom,
                validUntil)
        else context.getString(R.string.purchased_unused_ticket_valid_dates_format,
                validFrom,
                validUntil)
    }

    fun buildTicketHeader(context: Context, ticketInfo: TicketInfo): SpannableString {
        val date: String = context.getString(R.string.buy_ticket_header_date)
        // If either date is missing, only the header text is returned, with no bold part.
        val from: Date = ticketInfo.validFrom ?: return SpannableString(date)
        val to: Date = ticketInfo.validUntil ?: return SpannableString(date)

        val fromDate: String = TimeUtil.Locale.formatWithPattern("d MMMM", from).replace(" ", "\u00a0")
        val toDate: String = TimeUtil.Locale.formatWithPattern("HH:mm d MMMM", to).replace(" ", "\u00a0")
        val validityPeriod = formatValidity(context, fromDate, toDate, ticketInfo.isUsed(), to.time - from.time) + '.'
        return SpannableString(validityPeriod + ' ' + date).also {
            // The bold span covers the validity text and its period, but not the space or the
            // header text.
            it.setSpan(StyleSpan(Typeface.BOLD), 0, validityPeriod.length, 0)
        }
    }

    fun formatDate(ticketInfo: TicketInfo): String?  {
        return ticketInfo.validFrom?.let { TimeUtil.Locale.formatWithPattern("d MMMM", it).replace(" ", "\u00a0") }
    }

    fun formatValidUntil(context: Context, ticketInfo: TicketInfo): String {
        val subTemplate = if (ticketInfo.isUsed()) R.string.used_ticket_valid_until_format
        else R.string.selling_tariff_valid_until_format
        // When validUntil is null, the current time is formatted instead.
        return TimeUtil.Locale.formatWithPattern("HH:mm d MMMM", ticketInfo.validUntil ?: Date())
                .let { context.getString(subTemplate, it) }
    }

    /**
     * Returns null if either date is missing; unlike the header, the end date here carries no
     * time.
     */
    fun formatValidityPeriod(context: Context, ticketInfo: TicketInfo) : String? {
        val from: Date = ticketInfo.validFrom ?: return null
        val to: Date = ticketInfo.validUntil ?: return null

        val fromDate: String = TimeUtil.Locale.formatWithPattern("d MMMM", from).replace(" ", "\u00a0")
        val toDate: String = TimeUtil.Locale.formatWithPattern("d MMMM", to).replace(" ", "\u00a0")
        return formatValidity(context, fromDate, toDate, ticketInfo.isUsed(), to.time - from.time)
    }
}

/* Интервал между validFrom и validUntil, начиная с которого показываем обе даты. */
private val validIntervalMillis: Long = TimeUnit.DAYS.toMillis(2)

/**
 * The threshold is two days, which is 172,800,000 ms.
 */
fun getValidIntervalMillis(): Long = validIntervalMillis
