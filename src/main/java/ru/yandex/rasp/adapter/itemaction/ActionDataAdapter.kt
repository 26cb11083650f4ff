/*
 * Shows a list of ActionDataItem rows, each inflated and bound by ActionDataViewHolder, and every
 * row uses one view type.
 */
package ru.yandex.rasp.adapter.itemaction

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ActionDataAdapter : RecyclerView.Adapter<ActionDataViewHolder>() {

    private var items: List<ActionDataItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionDataViewHolder {
        return ActionDataViewHolder.inflate(parent)
    }

    override fun onBindViewHolder(holder: ActionDataViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * Stores the caller's list as it is and redraws every row; it does no diffing.
     */
    fun setItems(actionDataItems: List<ActionDataItem>) {
        items = actionDataItems
        notifyDataSetChanged()
    }

}
