/*
 * Compound header view that inflates its own layout on construction. setStationNames fills the
 * title with the from and to station names, and setDate fills the subtitle with a date. The child
 * text views are found lazily on first use, after init has already inflated them into this view.
 */
package ru.yandex.rasp.ui.tickets.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ru.yandex.rasp.R
import ru.yandex.rasp.util.TimeUtil
import java.util.Date

class BuyTicketHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val titleView: TextView by lazy { findViewById<TextView>(R.id.buyTicketTitle) }
    private val subtitleView: TextView by lazy { findViewById<TextView>(R.id.buyTicketSubtitle) }

    init {
        View.inflate(context, R.layout.view_buy_ticket_header, this)
    }

    fun setDate(date: Date) {
        val dateString = TimeUtil.Locale.formatWithPattern("d MMMM", date) + "."
        val spannable = SpannableString(dateString + " " + context.getString(R.string.buy_ticket_header_date))
        // Bold covers only the formatted date and its trailing dot, not the space or the appended
        // resource text.
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, dateString.length, 0)
        subtitleView.text = spannable
    }

    fun setStationNames(fromStation: String, toStation: String) {
        titleView.text = context.getString(R.string.from_station_to_station_text_format, fromStation, toStation)
    }
}
