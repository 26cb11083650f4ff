/*
 * RecyclerView adapter that keeps its own copy of the item list. It diffs each new list against
 * that copy on the calling thread and sends the resulting inserts, removals, moves and changes to
 * itself. The diff answers come from a CompositeDiffItemCallback. View types, holder creation,
 * binding and holder lifecycle events all go through a JustAdapterDelegate built on the same item
 * adapter manager. currentItems is the only list state, and every position lookup reads it.
 */
package just.adapter.impl

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import just.adapter.JustAdapter
import just.adapter.JustAdapterDelegate
import just.adapter.JustAdapterPlugin
import just.adapter.diffing.CompositeDiffItemCallback
import just.adapter.diffing.ItemDiffer
import just.adapter.item.Item
import just.adapter.manager.ItemAdapterManager

open class JustAdapterWithSyncDiffer(
    itemAdapterManager: ItemAdapterManager,
    items: List<Item>,
    private val detectMoves: Boolean,
    defaultDiffer: ItemDiffer<Item>?,
    adapterPlugins: List<JustAdapterPlugin> = emptyList(),
) : JustAdapter() {

    private val delegate = JustAdapterDelegate(
        itemAdapterManager,
        adapterPlugins
    )

    private val itemCallback = CompositeDiffItemCallback(
        itemAdapterManager,
        defaultDiffer
    )

    /**
     * Copied with toList, so later changes to the caller's list do not alter what the adapter
     * shows.
     */
    private var currentItems: List<Item> = items.toList()

    final override val items: List<Item>
        get() = currentItems

    /**
     * The difference is computed on the calling thread, with the same callback that decides
     * change payloads, and dispatched to this adapter.
     */
    override fun setItems(items: List<Item>) {
        val oldItems = currentItems
        // Both lists are fixed before diffing so the callback compares stable snapshots by
        // position.
        val newItems = items.toList()
        val diff = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = oldItems.size

                override fun getNewListSize(): Int = newItems.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return itemCallback.isItemSame(oldItems[oldItemPosition], newItems[newItemPosition])
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return itemCallback.isContentSame(oldItems[oldItemPosition], newItems[newItemPosition])
                }

                override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                    return itemCallback.changePayloadOf(oldItems[oldItemPosition], newItems[newItemPosition])
                }
            },
            detectMoves
        )
        // The new list must be in place before dispatching, because the notify calls lead
        // RecyclerView to read counts and items from currentItems.
        currentItems = newItems
        // Change events can carry RebindCallbacksOnly or differ payloads, which reach the
        // three-argument onBindViewHolder.
        diff.dispatchUpdatesTo(this)
    }

    private fun itemAt(position: Int): Item {
        return currentItems[position]
    }

    override fun getItemCount(): Int {
        return currentItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return delegate.getViewType(itemAt(position))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemAt(position)
        // A full bind is passed on as an empty payload list, so the delegate handles both kinds of
        // bind through one method.
        delegate.onBindViewHolder(holder, item, position, emptyList())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = itemAt(position)
        delegate.onBindViewHolder(holder, item, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegate.onCreateViewHolder(parent, viewType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        delegate.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return delegate.onFailedToRecycle(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegate.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegate.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegate.onViewRecycled(holder)
    }
}
