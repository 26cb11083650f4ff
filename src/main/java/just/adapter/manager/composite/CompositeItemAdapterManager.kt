/*
 * Maps items to item adapters and view types by testing matchers, with a fallback adapter for
 * items no matcher accepts. The constructor turns the matcher-to-adapter map into lookup tables
 * and uses each adapter's uniqueId as its view type. An item lookup first consults a per-thread
 * cache of matchers that earlier accepted items of the same class. If none of those matches, it
 * scans all matchers in order and caches the first one that accepts. The Builder collects bindings
 * and the fallback adapter before build.
 */
package just.adapter.manager.composite

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import just.adapter.ItemAdapter
import just.adapter.builtin.EmptyItemAdapter
import just.adapter.item.Item
import just.adapter.manager.ItemAdapterManager

class CompositeItemAdapterManager private constructor(
    itemMatchersWithAdapters: Map<ItemMatcher<out Item>, ItemAdapter<out Item, out ViewHolder>>,
    private val fallbackAdapter: ItemAdapter<out Item, out ViewHolder>
) : ItemAdapterManager {

    private val matchers: Array<ItemMatcher<out Item>>
    private val adapterByMatcher: Map<ItemMatcher<out Item>, ItemAdapter<out Item, out ViewHolder>>
    private val viewTypeByMatcher: Map<ItemMatcher<out Item>, Int>
    private val typeToAdapterMap: Map<Int, ItemAdapter<out Item, out ViewHolder>>

    /**
     * Each thread has its own class index, so lookups can fill the cache without sharing it across
     * threads; a cache built on one thread is not seen on another.
     */
    private val threadLocalIndexByClass = object : ThreadLocal<MutableMap<Class<out Item>, MutableSet<ItemMatcher<out Item>>>>() {
        override fun initialValue(): MutableMap<Class<out Item>, MutableSet<ItemMatcher<out Item>>> {
            return mutableMapOf()
        }
    }
    private val indexByClass: MutableMap<Class<out Item>, MutableSet<ItemMatcher<out Item>>>
        get() = threadLocalIndexByClass.get()
            ?: throw IllegalArgumentException("Should always be not-null because ThreadLocal has initialValue() and set() method never called")

    init {
        val matchers = mutableListOf<ItemMatcher<out Item>>()
        val matcherToType = mutableMapOf<ItemMatcher<out Item>, Int>()
        val typeToAdapter = mutableMapOf<Int, ItemAdapter<out Item, out ViewHolder>>()
        itemMatchersWithAdapters.forEach { entry ->
            matchers.add(entry.key)
            // The adapter's uniqueId is the view type, so two matchers bound to one adapter share
            // a view type.
            val viewType: Int = entry.value.uniqueId
            matcherToType[entry.key] = viewType
            // If several adapters report the same uniqueId, the first in iteration order keeps
            // that view type.
            if (!typeToAdapter.containsKey(viewType)) {
                typeToAdapter[viewType] = entry.value
            }
        }
        this.matchers = matchers.toTypedArray()
        this.adapterByMatcher = itemMatchersWithAdapters.toMap()
        this.viewTypeByMatcher = matcherToType
        this.typeToAdapterMap = typeToAdapter
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    private fun findMatcher(item: Item): ItemMatcher<out Item>? {
        val itemClass: Class<out Item>? = item.javaClass
        if (itemClass == null || itemClass !in indexByClass) {
            return null
        }
        // Only matchers that accepted this class before are retried, and each must still accept
        // this item. A null result sends the caller back to the full scan.
        return indexByClass.getValue(itemClass).find { it.matches(item) }
    }

    private fun getAdapterForMatcher(itemMatcher: ItemMatcher<out Item>): ItemAdapter<out Item, out ViewHolder> {
        return adapterByMatcher.get(itemMatcher)
            ?: throw IllegalArgumentException("Each matcher should be associated with some item adapter")
    }

    private fun getViewTypeForMatcher(itemMatcher: ItemMatcher<out Item>): Int {
        return viewTypeByMatcher[itemMatcher]
            ?: throw IllegalArgumentException("Each matcher should be associated with some view type")
    }

    override fun getViewType(item: Item): Int {
        val indexedMatcher = findMatcher(item)
        if (indexedMatcher != null) {
            return getViewTypeForMatcher(indexedMatcher)
        }
        // Matchers are tried in map iteration order and the first to accept wins; it is then added
        // to the class index.
        for (itemMatcher in matchers) {
            if (itemMatcher.matches(item)) {
                indexMatch(item, itemMatcher)
                return getViewTypeForMatcher(itemMatcher)
            }
        }
        // When no matcher accepts, the fallback's uniqueId is returned. getAdapterForViewType
        // resolves it back to the fallback unless a bound adapter shares that id.
        return fallbackAdapter.uniqueId
    }

    private fun indexMatch(item: Item, match: ItemMatcher<out Item>) {
        // A set per class stores a matcher only once, while different items of the same class can
        // add different matchers.
        indexByClass.getOrPut(item.javaClass as Class<out Item>, { mutableSetOf() }).add(match)
    }

    override fun getAdapterForViewType(viewType: Int): ItemAdapter<out Item, out ViewHolder> {
        // An unknown view type resolves to the fallback adapter instead of failing.
        return typeToAdapterMap.getOrElse(viewType, { fallbackAdapter })
    }

    override fun getAdapterForItem(item: Item): ItemAdapter<out Item, out ViewHolder> {
        val indexedMatcher = findMatcher(item)
        if (indexedMatcher != null) {
            return getAdapterForMatcher(indexedMatcher)
        }
        for (itemMatcher in matchers) {
            if (itemMatcher.matches(item)) {
                indexMatch(item, itemMatcher)
                return getAdapterForMatcher(itemMatcher)
            }
        }
        return fallbackAdapter
    }

    class Builder {

        private val bindings = mutableMapOf<ItemMatcher<out Item>, ItemAdapter<out Item, out ViewHolder>>()
        /**
         * Without setFallbackAdapter, unmatched items get EmptyItemAdapter's zero-size view.
         */
        private var fallbackAdapter: ItemAdapter<out Item, out ViewHolder> = EmptyItemAdapter

        fun addBinding(binding: ItemAdapterBinding<*>): Builder {
            // A matcher added again replaces its earlier adapter but keeps its first position in
            // iteration order.
            bindings[binding.matcher] = binding.adapter
            return this
        }

        fun addBindings(bindings: Collection<ItemAdapterBinding<*>>): Builder {
            for (binding in bindings) {
                addBinding(binding)
            }
            return this
        }

        fun setFallbackAdapter(adapter: ItemAdapter<out Item, out ViewHolder>): Builder {
            this.fallbackAdapter = adapter
            return this
        }

        fun build(): CompositeItemAdapterManager {
            return CompositeItemAdapterManager(
                bindings,
                fallbackAdapter
            )
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }
}
