/*
 * Pairs a matcher with the item adapter for the items it accepts.
 */
package just.adapter.manager.composite

import just.adapter.ItemAdapter
import just.adapter.item.Item

class ItemAdapterBinding<T : Item>(
    val matcher: ItemMatcher<T>,
    val adapter: ItemAdapter<out T, *>
)
