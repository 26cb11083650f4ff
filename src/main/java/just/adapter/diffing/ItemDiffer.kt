/*
 * Per-item-type rules for identity, content equality and change payload between two items.
 */
package just.adapter.diffing

import just.adapter.item.Item

interface ItemDiffer<T: Item> {

    fun areContentsTheSame(oldItem: T, newItem: T): Boolean

    fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    fun getChangePayload(oldItem: T, newItem: T): Any?
}
