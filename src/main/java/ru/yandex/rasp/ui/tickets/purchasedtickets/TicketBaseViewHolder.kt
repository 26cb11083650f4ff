/*
 * Base holder for ticket rows: each subclass binds one ITicketItem subtype and reports taps as
 * ClickAction values through an optional callback.
 */
package ru.yandex.rasp.ui.tickets.purchasedtickets

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class TicketBaseViewHolder<T : ITicketItem>(root: View) : RecyclerView.ViewHolder(root) {

    enum class ClickAction {
        CLICK_CARD,
        CLICK_ACTION,
        CLOSE_INFORMER,
        CLICK_MORE,
        CLICK_MORE_ITEMS
    }

    abstract fun bind(item: T, onClickCallBack: ((ClickAction) -> Unit)?)
}
