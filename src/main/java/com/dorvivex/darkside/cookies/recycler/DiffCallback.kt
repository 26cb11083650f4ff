/*
 * Diff callback that treats equality both as item identity and as unchanged content.
 */
package com.dorvivex.darkside.cookies.recycler

import androidx.recyclerview.widget.DiffUtil

/**
 * Items are the same when equal.
 */
class DiffCallback<D : Any> : DiffUtil.ItemCallback<D>() {
    /**
     * An edited item is not equal to its old version, so DiffUtil shows it as a removal plus an
     * insertion.
     */
    override fun areItemsTheSame(oldItem: D, newItem: D): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: D, newItem: D): Boolean = oldItem == newItem
}
