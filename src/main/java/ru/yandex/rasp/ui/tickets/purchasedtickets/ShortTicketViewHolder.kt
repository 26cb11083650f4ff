/*
 * Binds a short ticket row. The item's payload goes into the short-ticket layout as ticket info,
 * and a tap on the row reports CLICK_CARD to the adapter's callback.
 */
package ru.yandex.rasp.ui.tickets.purchasedtickets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import ru.yandex.rasp.R
import ru.yandex.rasp.databinding.ListItemShortTicketBinding
import ru.yandex.rasp.ui.tickets.TicketInfo

class ShortTicketViewHolder private constructor(private val binding: ListItemShortTicketBinding) :
    TicketBaseViewHolder<ShortTicketItem>(binding.root) {

    override fun bind(
        item: ShortTicketItem,
        onClickCallBack: ((TicketBaseViewHolder.ClickAction) -> Unit)?
    ) {
        // The payload must be a TicketInfo; any other payload throws ClassCastException here.
        val ticketInfo = item.payload as TicketInfo
        binding.setTicketInfo(ticketInfo)
        // Runs the data binding now rather than on the next frame, so a recycled row never shows
        // the previous item's values.
        binding.executePendingBindings()
        if (onClickCallBack != null) {
            binding.root.setOnClickListener { v ->
                onCardClick(onClickCallBack, v)
            }
        }
    }

    constructor(parent: ViewGroup) : this(
        DataBindingUtil.inflate<ListItemShortTicketBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_short_ticket,
            parent,
            false
        )
    )

    companion object {
        // The tapped view is unused; every tap maps to CLICK_CARD.
        private fun onCardClick(function: (TicketBaseViewHolder.ClickAction) -> Unit, view: View) {
            function(TicketBaseViewHolder.ClickAction.CLICK_CARD)
        }
    }
}
