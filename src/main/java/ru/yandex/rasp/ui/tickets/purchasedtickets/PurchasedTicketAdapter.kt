/*
 * Shows a list of ticket rows and picks a holder class from each item's type number. Each row
 * click goes to clickSubject, paired with its item. setItems swaps the whole list and triggers a
 * full rebind. onBindViewHolder hands each holder its item and a callback that emits to the
 * subject.
 */
package ru.yandex.rasp.ui.tickets.purchasedtickets

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.subjects.PublishSubject
import ru.yandex.rasp.base.recycler.EmptyViewHolder
import ru.yandex.rasp.feature.verticals.trains.ticket.presentation.TrainsTicketViewHolder

class PurchasedTicketAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<ITicketItem> = listOf()
    /**
     * PublishSubject delivers clicks only to subscribers present when a click is emitted; nothing
     * is replayed.
     */
    val clickSubject = PublishSubject.create<Pair<ITicketItem, TicketBaseViewHolder.ClickAction>>()

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    fun setItems(value: List<ITicketItem>) {
        items = value
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as? TicketBaseViewHolder<ITicketItem>)?.bind(item) {
            emitClick(item, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types are the values returned by ITicketItem.type
        when (viewType) {
            1 -> return UsedTicketViewHolder(parent)
            2 -> return UnusedTicketViewHolder(parent)
            3 -> return ShortTicketViewHolder(parent)
            4 -> return MoreTicketViewHolder(parent)
            5 -> return TrainsTicketViewHolder(parent)
            6 -> return TrainsTicketViewHolder(
                parent,
                true
            )
        }
        // Unknown type numbers get a blank text view holder.
        return EmptyViewHolder(AppCompatTextView(parent.context))
    }

    private fun emitClick(item: ITicketItem, action: TicketBaseViewHolder.ClickAction) {
        clickSubject.onNext(item to action)
    }
}
