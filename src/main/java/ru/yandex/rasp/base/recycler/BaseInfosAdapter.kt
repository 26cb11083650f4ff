/*
 * Shows a list of BaseItem rows, choosing a view holder for each item's viewType and passing the
 * item to that holder's bind.
 */
package ru.yandex.rasp.base.recycler

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ru.yandex.rasp.base.recycler.model.BaseItem

class BaseInfosAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each assignment redraws the whole list through notifyDataSetChanged, with no diffing.
     */
    var items: List<BaseItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder pairs each viewType with a holder for the
        // matching item class. An item whose viewType disagrees with its class fails here.
        @Suppress("UNCHECKED_CAST")
        (holder as BaseViewHolder<BaseItem>).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> SwitchViewHolder(parent)
            2 -> TextWithArrowViewHolder(parent)
            // Unknown view types get an EmptyViewHolder over a bare text view instead of throwing.
            3 -> ProgressViewHolder(parent)
            else -> EmptyViewHolder(AppCompatTextView(parent.context))
        }
    }
}
