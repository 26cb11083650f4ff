/*
 * Decides whether an item belongs to a binding; the manager tests matchers in order.
 */
package just.adapter.manager.composite

import just.adapter.item.Item

interface ItemMatcher<T: Item> {

    companion object {}

    fun matches(item: Item) : Boolean

}
