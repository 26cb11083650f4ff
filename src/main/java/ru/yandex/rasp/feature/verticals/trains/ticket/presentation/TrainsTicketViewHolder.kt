/*
 * Renders a train ticket item into the ticket layout: title, subtitle, optional return info, a
 * status badge and an action button whose click goes to the caller's callback. The used flag is
 * fixed at construction. The init block greys out the texts, icon and button once, and
 * getStatusTextColor reads the flag again on every bind to choose the status text color. bind
 * casts the payload to TrainsTicketPayload, so it handles only items carrying that payload type.
 */
package ru.yandex.rasp.feature.verticals.trains.ticket.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible

import ru.yandex.rasp.R
import ru.yandex.rasp.databinding.LayoutTicketTrainsBinding
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicket
import ru.yandex.rasp.ui.tickets.purchasedtickets.TicketBaseViewHolder

class TrainsTicketViewHolder(
    private val binding: LayoutTicketTrainsBinding,
    private val isUsed: Boolean
) : TicketBaseViewHolder<TrainsTicketItem>(binding.root) {
    /**
     * bind never restores the active colors, so a holder built with isUsed true stays greyed for
     * every item bound to it.
     */
    init {
        if (isUsed) {
            applyUsedStyle()
        }
    }

    /**
     * Inflates with the parent only for layout parameters and without attaching to it. isUsed
     * defaults to false.
     */
    constructor(
        parent: ViewGroup,
        isUsed: Boolean = false
    ) : this(
        LayoutTicketTrainsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ),
        isUsed
    )

    override fun bind(item: TrainsTicketItem, onClickCallBack: ((ClickAction) -> Unit)?) {
        // This cast throws ClassCastException if the item carries any other TicketPayload type.
        val payload = item.payload as TrainsTicketPayload

        binding.apply {
            title.text = payload.title
            subtitle.text = payload.subtitle
            backwardInfo.text = payload.backwardInfo
            // Hides the return info for null, empty or whitespace-only text. For example, "  " is
            // hidden.
            backwardInfo.isVisible = !payload.backwardInfo.isNullOrBlank()

            bindStatus(payload.status)
            // Replaces the listener on each bind, so only the latest callback fires. A null
            // callback makes the click do nothing.
            button.setOnClickListener { dispatchClick(onClickCallBack, it) }
        }
    }

    private fun dispatchClick(onClickCallBack: ((ClickAction) -> Unit)?, view: View) {
        // Every click reports CLICK_ACTION, whatever view was tapped.
        onClickCallBack?.invoke(ClickAction.CLICK_ACTION)
    }

    private fun applyUsedStyle() {
        val titleTextColor = binding.root.context.getColor(R.color.trains_ticket_title_text_inactive)
        val buttonBackgroundColor = binding
            .root
            .context
            .getColorStateList(R.color.trains_ticket_action_button_inactive)
        val buttonTextColor = binding
            .root
            .context
            .getColorStateList(R.color.trains_ticket_action_button_text_inactive)

        binding.title.setTextColor(titleTextColor)
        binding.subtitle.setTextColor(titleTextColor)
        // Draws the icon at half opacity for used tickets.
        binding.icon.alpha = 0.5f
        binding.button.backgroundTintList = buttonBackgroundColor
        binding.button.setTextColor(buttonTextColor)
    }

    /**
     * Returns a color resource id, not a resolved color. bindStatus passes it to getColor.
     */
    private fun getStatusTextColor(): Int {
        return if (isUsed) {
            R.color.trains_ticket_status_text_dark_inactive
        } else {
            R.color.trains_ticket_status_text_dark
        }
    }

    private fun bindStatus(status: TrainsTicket.Status?) {
        // A null status hides the badge and skips all the styling below.
        binding.status.isVisible = status != null

        // Each of the three when expressions covers every Status value, so a new status must be
        // added to all three to compile. For example, PRE_BOOKED shows the fulfilled text and
        // background. IN_PROGRESS shares the dark text color but has its own background.
        status?.let {
            binding.status.setText(
                when (status) {
                    TrainsTicket.Status.FULFILLED, TrainsTicket.Status.PRE_BOOKED -> R.string.trains_ticket_status_fulfilled
                    TrainsTicket.Status.IN_PROGRESS -> R.string.trains_ticket_status_in_progress
                    TrainsTicket.Status.REFUNDED, TrainsTicket.Status.CANCELLED -> R.string.trains_ticket_status_cancelled
                }
            )
            binding.status.setTextColor(binding
                .status
                .context
                .getColor(
                    when (status) {
                        // For a used ticket in IN_PROGRESS, the text is dark_inactive. REFUNDED
                        // and CANCELLED use light text whatever the used flag.
                        TrainsTicket.Status.FULFILLED, TrainsTicket.Status.PRE_BOOKED, TrainsTicket.Status.IN_PROGRESS -> getStatusTextColor()
                        TrainsTicket.Status.REFUNDED, TrainsTicket.Status.CANCELLED -> R.color.trains_ticket_status_text_light
                    }
                )
            )
            binding.status.backgroundTintList = binding
                .status
                .context
                .getColorStateList(
                    when (status) {
                        TrainsTicket.Status.FULFILLED, TrainsTicket.Status.PRE_BOOKED -> R.color.trains_ticket_status_background_fulfilled_pre_booked
                        TrainsTicket.Status.IN_PROGRESS -> R.color.trains_ticket_status_background_in_progress
                        TrainsTicket.Status.REFUNDED, TrainsTicket.Status.CANCELLED -> R.color.trains_ticket_status_background_cancelled
                    }
                )
        }
    }
}
