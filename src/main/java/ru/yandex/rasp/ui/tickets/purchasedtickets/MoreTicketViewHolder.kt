/*
 * Binds a MoreTicketInfoItem into the inflated more-info layout and turns a tap on the row into
 * CLICK_MORE_ITEMS for the adapter's callback.
 */
package ru.yandex.rasp.ui.tickets.purchasedtickets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import ru.yandex.rasp.R
import ru.yandex.rasp.databinding.ListItemMoreInfoBinding

class MoreTicketViewHolder private constructor(private val binding: ListItemMoreInfoBinding) :
    TicketBaseViewHolder<MoreTicketInfoItem>(binding.root) {

    override fun bind(
        item: MoreTicketInfoItem,
        onClickCallBack: ((TicketBaseViewHolder.ClickAction) -> Unit)?
    ) {
        binding.setItem(item)
        // Applies the binding now, so the recycled row shows this item before it is drawn.
        binding.executePendingBindings()
        // With a null callback no listener is set; the adapter always passes one.
        if (onClickCallBack != null) {
            binding.root.setOnClickListener { v -> onMoreClick(onClickCallBack, v) }
        }
    }

    /**
     * Inflates without attaching to the parent, since the RecyclerView attaches holder views
     * itself.
     */
    constructor(parent: ViewGroup) : this(
        DataBindingUtil.inflate<ListItemMoreInfoBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_more_info,
            parent,
            false
        )
    )

    companion object {
        private fun onMoreClick(function: (TicketBaseViewHolder.ClickAction) -> Unit, v: View) {
            function(TicketBaseViewHolder.ClickAction.CLICK_MORE_ITEMS)
        }
    }
}
