/*
 * Answers DiffUtil's questions about item identity, content and change payload. It asks the differ
 * of the item adapter that the manager picks for the new item, and falls back to the default
 * differ only when that adapter has none. Two items have the same content only if the differ
 * agrees and their callbacks are of the same class. When the callback class is the only
 * difference, a payload asks for the callbacks to be bound again. The Any overrides cast to Item
 * and delegate to public methods, which JustAdapterWithSyncDiffer also calls directly.
 */
package just.adapter.diffing

import androidx.recyclerview.widget.DiffUtil

import just.adapter.item.HasCallbacks
import just.adapter.item.Item
import just.adapter.manager.ItemAdapterManager

class CompositeDiffItemCallback(
    private val itemAdapterManager: ItemAdapterManager,
    private val defaultDiffer: ItemDiffer<Item>?
) : DiffUtil.ItemCallback<Any>() {

    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        return changePayloadOf(oldItem as Item, newItem as Item)
    }

    fun changePayloadOf(oldItem: Item, newItem: Item): Any? {
        // The adapter is looked up from the new item only; the old item goes to the same differ
        // through an unchecked cast.
        val differ = itemAdapterManager.getAdapterForItem(newItem).differ ?: defaultDiffer
        val changePayload = differ?.let { changePayloadWith(it, oldItem, newItem) }
        if (changePayload == null) {
            // With no payload from the differ, a change the differ calls equal content can only
            // come from the callbacks, so only a callback rebind is requested. Otherwise null is
            // returned, which means a full bind.
            if (!callbacksMatch(oldItem, newItem) && differContentSame(oldItem, newItem)) {
                return Payload.RebindCallbacksOnly
            }
        }
        return changePayload
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return isContentSame(oldItem as Item, newItem as Item)
    }

    fun isContentSame(oldItem: Item, newItem: Item): Boolean {
        return callbacksMatch(oldItem, newItem) && differContentSame(oldItem, newItem)
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return isItemSame(oldItem as Item, newItem as Item)
    }

    fun isItemSame(oldItem: Item, newItem: Item): Boolean {
        // The default differ is tried only when the adapter has no differ, because a present
        // differ always yields a non-null Boolean.
        val isSame = itemAdapterManager.getAdapterForItem(newItem)
            .differ
            ?.let { differ ->
                itemsSameWith(differ, oldItem, newItem)
            } ?: defaultDiffer?.let { differ ->
            itemsSameWith(differ, oldItem, newItem)
        }
        // With neither differ, every pair counts as different items, so DiffUtil removes and
        // inserts instead of updating.
        return isSame ?: false
    }

    private fun differContentSame(oldItem: Item, newItem: Item): Boolean {
        val itemAdapter = itemAdapterManager.getAdapterForItem(newItem)
        // The same fallback rule as isItemSame: with no differ, content never matches and the item
        // is rebound.
        return (itemAdapter.differ?.let { differ ->
            contentsSameWith(differ, oldItem, newItem)
        }
                ?: defaultDiffer?.let { differ ->
                    contentsSameWith(differ, oldItem, newItem)
                }
                ?: false)
    }

    private fun callbacksMatch(oldItem: Item, newItem: Item): Boolean {
        return compareCallbacks(
            oldItem as? HasCallbacks<*>,
            newItem as? HasCallbacks<*>
        )
    }

    private fun compareCallbacks(oldCallbacks: HasCallbacks<*>?, newCallbacks: HasCallbacks<*>?): Boolean {
        // Only the classes of the callbacks are compared, not the instances. An item without
        // callbacks gives null, so two such items match, but one with callbacks and one without do
        // not.
        return oldCallbacks?.getCallbacks()?.javaClass == newCallbacks?.getCallbacks()?.javaClass
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Item> contentsSameWith(itemDiffer: ItemDiffer<T>, oldItem: Item, newItem: Item): Boolean {
        return itemDiffer.areContentsTheSame(oldItem as T, newItem as T)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Item> itemsSameWith(itemDiffer: ItemDiffer<T>, oldItem: Item, newItem: Item): Boolean {
        return itemDiffer.areItemsTheSame(oldItem as T, newItem as T)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Item> changePayloadWith(
        itemDiffer: ItemDiffer<T>,
        oldItem: Item,
        newItem: Item
    ): Any? {
        return itemDiffer.getChangePayload(
            oldItem as T,
            newItem as T
        )
    }

    object Payload {
        /**
         * Marker payload: the item's data is unchanged and only its callbacks need binding again.
         */
        object RebindCallbacksOnly
    }
}
