/*
 * Row item for a used ticket, with type 1 and an optional action string resource.
 */
package ru.yandex.rasp.ui.tickets.purchasedtickets

import androidx.annotation.StringRes
import ru.yandex.rasp.feature.verticals.common.ticket.presentation.TicketPayload

data class UsedTicketItem(
    override val payload: TicketPayload,
    @StringRes val actionRes: Int?
) : ITicketItem {

    override val type: Int
        get() = 1
}
