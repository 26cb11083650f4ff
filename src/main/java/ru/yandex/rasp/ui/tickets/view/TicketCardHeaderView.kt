/*
 * Header of a ticket card that inflates its layout on construction. From one TicketInfo it sets
 * the status visibility, title, tariff type icon and valid dates text. All views are lazy lookups
 * into that inflated layout, so setTicketInfo can be called any time after construction and again
 * to refresh the header.
 */
package ru.yandex.rasp.ui.tickets.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.yandex.rasp.R
import ru.yandex.rasp.ui.tickets.TicketInfo
import ru.yandex.rasp.ui.tickets.TicketViewUtils

class TicketCardHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val statusView: TextView by lazy { findViewById<TextView>(R.id.ticketStatus) }

    private val tariffTypeIconView: AppCompatImageView by lazy {
        findViewById<AppCompatImageView>(R.id.tariffTypeIcon)
    }

    private val titleView: TextView by lazy { findViewById<TextView>(R.id.ticketTitle) }
    private val validDatesView: TextView by lazy { findViewById<TextView>(R.id.ticketValidDates) }

    init {
        View.inflate(context, R.layout.view_ticket_card_header, this)
    }

    fun setTicketInfo(ticketInfo: TicketInfo) {
        statusView.visibility = if (ticketInfo.isStatusVisible()) View.VISIBLE else View.GONE
        titleView.text = ticketInfo.getTitle(context)
        // A null icon resource becomes 0, which makes setImageResource leave the icon view without
        // an image.
        tariffTypeIconView.setImageResource(ticketInfo.tariffTypeInfo.getDrawableIconRes(context) ?: 0)

        validDatesView.text = TicketViewUtils.buildTicketHeader(context, ticketInfo)
    }
}
