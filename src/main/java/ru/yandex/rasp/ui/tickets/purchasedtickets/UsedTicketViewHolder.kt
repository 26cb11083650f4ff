/*
 * Renders a used purchased ticket from its TicketInfo payload: title, tariff icon, validity dates,
 * price, document number and an action button. A tap on the card reports CLICK_CARD and a tap on
 * the button reports CLICK_ACTION to the optional callback. Both listeners are replaced on every
 * bind.
 */
package ru.yandex.rasp.ui.tickets.purchasedtickets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.databinding.ListItemUsedPurchasedTicketBinding
import ru.yandex.rasp.ui.tickets.TicketInfo
import ru.yandex.rasp.ui.tickets.TicketViewUtils
import ru.yandex.rasp.util.StringUtil

class UsedTicketViewHolder private constructor(private val binding: ListItemUsedPurchasedTicketBinding) :
    TicketBaseViewHolder<UsedTicketItem>(binding.root) {

    override fun bind(
        item: UsedTicketItem,
        onClickCallBack: ((TicketBaseViewHolder.ClickAction) -> Unit)?
    ) {
        // Any payload other than TicketInfo throws ClassCastException.
        val ticketInfo: TicketInfo = item.payload as TicketInfo
        val context = itemView.context

        binding.root.setOnClickListener { v: View -> onCardClick(onClickCallBack, v) }

        binding.ticketTitle.setText(ticketInfo.getTitle(context))

        // A null icon resource becomes 0, which clears the image.
        binding.tariffTypeIcon.setImageResource(
            ticketInfo.tariffTypeInfo.getDrawableIconRes(context) ?: 0
        )

        binding.ticketValidDates.setText(
            TicketViewUtils.formatValidityPeriod(context, ticketInfo)
        )

        binding.ticketPrice.text = StringUtil.formatPrice(ticketInfo.price, "RUR")

        binding.ticketDocumentNumber.setText(
            ticketInfo.getDocumentNumber(context)
        )

        // The button needs an action resource and a selling provider other than the excluded one.
        // For example, actionRes set with that provider gives GONE, and actionRes null gives GONE
        // for any provider.
        binding.ticketActionButton.visibility =
            if (item.actionRes != null && ticketInfo.sellingProvider != SellingProvider.AEROEXPRESS) View.VISIBLE else View.GONE
        // The label is set even when the provider check keeps the button hidden.
        item.actionRes?.let {
            binding.ticketActionButton.setText(it)
        }

        binding.ticketActionButton.setOnClickListener { v: View ->
            onActionClick(
                onClickCallBack,
                v
            )
        }
    }

    constructor(parent: ViewGroup) : this(
        ListItemUsedPurchasedTicketBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    companion object {
        private fun onCardClick(
            function: ((TicketBaseViewHolder.ClickAction) -> Unit)?,
            v: View?
        ) {
            function?.invoke(TicketBaseViewHolder.ClickAction.CLICK_CARD)
        }

        private fun onActionClick(
            function: ((TicketBaseViewHolder.ClickAction) -> Unit)?,
            v: View?
        ) {
            function?.invoke(TicketBaseViewHolder.ClickAction.CLICK_ACTION)
        }
    }
}
