/*
 * Renders an unused purchased ticket whose payload is a TicketInfo. It shows the tariff icon,
 * title, validity dates, price, document number and an optional action button, then the alert and
 * warning informers and a description that can be collapsed or expanded. bind fills the fixed
 * fields, installs the card, action and informer-close listeners, then calls bindAlertInfo and
 * bindDescription. Each listener turns a tap into a ClickAction for the optional callback. Showing
 * a popup, closing the warning and tapping "more" also report analytics events. Listeners are
 * replaced on every bind, so a recycled holder reports only for its current item.
 */
package ru.yandex.rasp.ui.tickets.purchasedtickets

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.yandex.rasp.databinding.ListItemUnusedPurchasedTicketBinding
import ru.yandex.rasp.ui.main.view.InformerView
import ru.yandex.rasp.ui.tickets.TicketInfo
import ru.yandex.rasp.ui.tickets.TicketViewUtils
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.StringUtil
import ru.yandex.rasp.util.ViewUtils

class UnusedTicketViewHolder private constructor(private val binding: ListItemUnusedPurchasedTicketBinding) :
    TicketBaseViewHolder<UnusedTicketItem>(binding.root) {

    private fun bindDescription(
        item: UnusedTicketItem,
        onClickCallBack: ((TicketBaseViewHolder.ClickAction) -> Unit)?
    ) {
        val ticketInfo = item.payload as TicketInfo
        val ticketDescription = ticketInfo.description
        binding.ticketDescription.text = ticketDescription

        // The "more" link shows only when there is an action and the description is collapsed and
        // non-empty. For example, actionRes set, fullDescription false and description "abc" give
        // VISIBLE, while fullDescription true gives GONE.
        binding.ticketDescriptionMoreInfo.visibility =
            if (item.actionRes != null && !item.fullDescription && ticketDescription != null && !ticketDescription.isEmpty())
                View.VISIBLE
            else
                View.GONE

        // The line count follows the flag on every bind, so a recycled view does not keep the
        // previous item's expansion.
        if (item.fullDescription) {
            ViewUtils.expandToMultiline(binding.ticketDescription)
        } else {
            ViewUtils.collapseToSingleLine(binding.ticketDescription)
        }

        binding.ticketDescriptionMoreInfo.setOnClickListener { v: View ->
            onMoreClick(
                onClickCallBack,
                v
            )
        }
    }

    private fun bindAlertInfo(item: UnusedTicketItem) {
        binding.alertInfo.visibility =
            if (item.alertInfoRes != null) View.VISIBLE else View.GONE
        // A popup-show event is reported on each bind that shows this informer, including rebinds
        // while scrolling.
        item.alertInfoRes?.let {
            binding.alertInfo.setText(it)
            AnalyticsUtil.SellingTicketEvents.reportPopupShow()
        }
        binding.warningInfo.visibility =
            if (item.warningInfoRes != null) View.VISIBLE else View.GONE
        item.warningInfoRes?.let {
            // The warning string resource is parsed as HTML before it is shown.
            binding.warningInfo.setMessage(Html.fromHtml(itemView.context.getString(it)))
            AnalyticsUtil.SellingTicketEvents.reportPopupShow()
        }
    }

    private fun setupListeners(onClickCallBack: ((TicketBaseViewHolder.ClickAction) -> Unit)?) {
        binding.root.setOnClickListener { v: View -> onCardClick(onClickCallBack, v) }
        binding.ticketActionButton.setOnClickListener { v: View ->
            onActionClick(
                onClickCallBack,
                v
            )
        }
        binding.warningInfo.onCloseListener = object : InformerView.OnCloseListener {
            override fun onClose() {
                onClickCallBack?.invoke(TicketBaseViewHolder.ClickAction.CLOSE_INFORMER)
                AnalyticsUtil.SellingTicketEvents.reportPopupCloseClick()
            }
        }
    }

    override fun bind(
        item: UnusedTicketItem,
        onClickCallBack: ((TicketBaseViewHolder.ClickAction) -> Unit)?
    ) {
        val ticketInfo: TicketInfo = item.payload as TicketInfo
        val context = itemView.context
        // A null icon resource becomes 0, which leaves the image view with no drawable.
        binding.tariffTypeIcon.setImageResource(
            ticketInfo.tariffTypeInfo.getDrawableIconRes(context) ?: 0
        )
        binding.tariffTypeIcon.contentDescription =
            context.getString(ticketInfo.tariffTypeInfo.nameRes)
        binding.ticketTitle.setText(ticketInfo.getTitle(context))
        binding.ticketValidDates.setText(
            TicketViewUtils.formatValidityPeriod(context, ticketInfo)
        )
        binding.ticketPrice.text = StringUtil.formatPrice(ticketInfo.price, "RUR")
        binding.ticketDocumentNumber.setText(
            ticketInfo.getDocumentNumber(context)
        )
        binding.ticketActionButton.visibility =
            if (item.actionRes != null) View.VISIBLE else View.GONE
        // Text is set only when a resource exists; a hidden button keeps whatever text it had.
        item.actionRes?.let {
            binding.ticketActionButton.setText(it)
        }

        setupListeners(onClickCallBack)

        bindAlertInfo(item)

        bindDescription(item, onClickCallBack)
    }

    constructor(parent: ViewGroup) : this(
        ListItemUnusedPurchasedTicketBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    companion object {
        // The tapped view is ignored; the analytics event is reported even when no callback is
        // given.
        private fun onMoreClick(
            function: ((TicketBaseViewHolder.ClickAction) -> Unit)?,
            v: View?
        ) {
            function?.invoke(TicketBaseViewHolder.ClickAction.CLICK_MORE)
            AnalyticsUtil.SellingTicketEvents.reportShowMoreClick()
        }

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
