/*
 * Item adapter that does nothing. It wraps a blank zero-size view in a holder and ignores bind and
 * unbind. CompositeItemAdapterManager uses it by default for items that no matcher accepts.
 */
package just.adapter.builtin

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import just.adapter.ItemAdapter
import just.adapter.item.Item

object EmptyItemAdapter : ItemAdapter<Item, RecyclerView.ViewHolder>() {
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Item) { /* noop */ }

    override fun createViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        // Zero width and height in the layout params keep the placeholder view from taking any
        // room in the list.
        val noOpView = View(group.context).apply {
            layoutParams = ViewGroup.LayoutParams(0, 0)
        }
        return object : RecyclerView.ViewHolder(noOpView) {}
    }

    override fun unbindViewHolder(holder: RecyclerView.ViewHolder) {
        /* noop */
    }
}
