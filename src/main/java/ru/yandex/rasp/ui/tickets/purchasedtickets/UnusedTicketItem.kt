/*
 * Row item for a ticket not yet used, with type 2, optional action, alert and warning string
 * resources, and a mutable full-description flag.
 */
package ru.yandex.rasp.ui.tickets.purchasedtickets

import androidx.annotation.StringRes
import ru.yandex.rasp.feature.verticals.common.ticket.presentation.TicketPayload

data class UnusedTicketItem(
    override val payload: TicketPayload,
    @StringRes val actionRes: Int?,
    @StringRes val alertInfoRes: Int?,
    @StringRes val warningInfoRes: Int?,
    var fullDescription: Boolean
) : ITicketItem {

    override val type: Int
        get() = 2

}
