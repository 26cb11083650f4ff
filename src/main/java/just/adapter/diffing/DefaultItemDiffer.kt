/*
 * Fallback differ. Two items of the same class count as the same item, but contents match only for
 * the identical instance, and no payload is produced. Any new instance is therefore fully rebound.
 */
package just.adapter.diffing

import just.adapter.item.Item

open class DefaultItemDiffer<T : Item> : ItemDiffer<T> {

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return sameInstance(oldItem, newItem)
    }


    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return sameInstance(oldItem, newItem) || sameClass(oldItem, newItem)
    }

    override fun getChangePayload(oldItem: T, newItem: T): Any? {
        return null
    }

    private fun sameInstance(oldItem: Any, newItem: Any): Boolean {
        return oldItem === newItem
    }

    private fun sameClass(oldItem: Any, newItem: Any): Boolean {
        return oldItem.javaClass == newItem.javaClass
    }
}
