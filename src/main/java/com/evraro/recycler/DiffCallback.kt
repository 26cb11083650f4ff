package com.evraro.recycler

import androidx.recyclerview.widget.DiffUtil

/**
 * Items are the same when equal, so an item that changes is redrawn as a new one.
 */
class DiffCallback<D> : DiffUtil.ItemCallback<D>() {
    override fun areItemsTheSame(oldItem: D & Any, newItem: D & Any): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: D & Any, newItem: D & Any): Boolean = oldItem == newItem
}
