/*
 * Shows OpenWithItem entries as rows with a name and an icon, and passes the tapped item to the
 * callback given at construction. The adapter owns its own item list, and updateItems replaces it
 * completely. Each view holder remembers the item it was last bound to, so the click listener it
 * sets once at creation reports that row's current item.
 */
package com.yandex.passport.internal.ui.domik.openwith

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R

internal class OpenWithAdapter(private val onElementClicked: (OpenWithItem) -> Unit) :
    RecyclerView.Adapter<OpenWithAdapter.OpenWithViewHolder>() {
    /**
     * updateItems copies entries into this list, so later changes to the caller's list do not show
     * until the next update.
     */
    private val items = mutableListOf<OpenWithItem>()

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): OpenWithViewHolder {
        val inflater = LayoutInflater.from(container.context)
        val createdView = inflater.inflate(R.layout.passport_item_open_with, container, false)
        return OpenWithViewHolder(createdView)
    }

    override fun onBindViewHolder(holder: OpenWithViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount() = items.size

    fun updateItems(newItems: List<OpenWithItem>) {
        items.clear()
        items.addAll(newItems)
        // No diff is computed, so every row is rebound after each update.
        notifyDataSetChanged()
    }

    inner class OpenWithViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView = itemView.findViewById<TextView>(R.id.text)
        private val iconView = itemView.findViewById<ImageView>(R.id.image)
        /**
         * bind sets this before the row is displayed, and onItemClicked reads it on each click.
         */
        private lateinit var currentItem: OpenWithItem

        init {
            // The listener is attached once per holder rather than on each bind, so a recycled
            // holder reports whichever item it was bound to last.
            itemView.setOnClickListener(this::onItemClicked)
        }

        private fun onItemClicked(view: View) {
            onElementClicked(currentItem)
        }

        fun bind(item: OpenWithItem) {
            this.currentItem = item
            titleView.text = item.name
            iconView.setImageBitmap(item.icon)
        }
    }
}
