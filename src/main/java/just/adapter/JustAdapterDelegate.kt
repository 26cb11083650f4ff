/*
 * Routes each RecyclerView adapter callback to the ItemAdapter that the manager resolves for a
 * view type, and wraps view creation and binding with plugin hooks. Creation and binding run
 * pre-hooks, then the item adapter call, then post-hooks. A pooled list is obtained before the
 * pre-hooks, passed to the post-hooks, and then cleared and released. Holder and item are cast to
 * the adapter's generic types without a check, so the manager must map a view type to the adapter
 * that created holders of that type. Recycling and detach also notify plugins, while the attach,
 * detach-from-window and failed-recycle calls go only to the item adapter.
 */
package just.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import just.adapter.diffing.CompositeDiffItemCallback
import just.adapter.internal.ThreadLocalPool
import just.adapter.item.Item
import just.adapter.manager.ItemAdapterManager

/**
 * This class is used internally
 * to dispatch adapter calls to
 * item adapters and plugins.
 */
internal class JustAdapterDelegate(
  private val manager: ItemAdapterManager,
  private val plugins: List<JustAdapterPlugin>,
) {

  companion object {

    private fun newList(delegate: JustAdapterDelegate) = ArrayList<JustAdapterPlugin.BindingData>(
      delegate.plugins.size
    )

  }

  /**
   * Computed once, so every dispatch with an empty plugin list skips both the pool and the
   * per-plugin data objects.
   */
  private val hasPlugins = plugins.isNotEmpty()
  /**
   * Pool of state lists, each sized to the plugin count by newList. Pre-hooks take a list from it
   * and post-hooks give it back.
   */
  private val pool = ThreadLocalPool(1) {
    newList(this) // just a list
  }

  private fun dispatchDetach() {
    if (hasPlugins) {
      for(plugin in plugins) {
        plugin.safeDetach()
      }
    }
  }

  private fun dispatchUnbind(
    holder: RecyclerView.ViewHolder,
  ) {
    if (hasPlugins) {
      for(plugin in plugins) {
        plugin.safeUnbind(holder)
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  private fun dispatchPreBind(
    holder: RecyclerView.ViewHolder,
    item: Item,
    position: Int,
  ): ArrayList<JustAdapterPlugin.BindingData>? {
    // Every plugin receives the same list as its state. Post-bind later reads entry i for plugin
    // i, so each plugin is expected to add exactly one entry, in plugin order.
    if (hasPlugins) {
      val list = obtainList()
      for(plugin in plugins) {
        plugin.safePreBind(
          JustAdapterPlugin.DynamicBindingData(
            state = list,
            item = item,
            position = position,
            holder = holder,
          )
        )
      }
      return list
    }
    // A null result makes dispatchPostBind do nothing, which matches the case with no plugins.
    return null
  }

  @Suppress("UNCHECKED_CAST")
  private fun dispatchPostBind(
    holder: RecyclerView.ViewHolder,
    item: Item,
    position: Int,
    adapter: ItemAdapter<*, *>,
    statesList: ArrayList<JustAdapterPlugin.BindingData>?,
  ) {
    if (hasPlugins) {
      // Plugin i receives statesList[i]. When hasPlugins is true, statesList is the non-null list
      // returned by dispatchPreBind.
      for((index, plugin) in plugins.withIndex()) {
        plugin.safePostBind(
          JustAdapterPlugin.PostBindingData(
            state = statesList?.get(index),
            item = item,
            position = position,
            holder = holder,
          )
        )
      }
      // The list is released only after every post-hook has read its entry, so one bind's states
      // never reach the next bind.
      releaseList(statesList)
    }
  }

  @Suppress("UNCHECKED_CAST")
  private fun dispatchPreCreate(
    viewGroup: ViewGroup,
    viewType: Int,
  ): ArrayList<JustAdapterPlugin.BindingData>? {
    if (hasPlugins) {
      val list = obtainList()
      for(plugin in plugins) {
        plugin.safePreCreate(
          JustAdapterPlugin.DynamicCreationData(
            state = list,
            viewGroup = viewGroup,
            viewType = viewType,
          )
        )
      }
      return list
    }
    return null
  }

  @Suppress("UNCHECKED_CAST")
  private fun dispatchPostCreate(
    parent: ViewGroup,
    viewType: Int,
    holder: RecyclerView.ViewHolder?,
    adapter: ItemAdapter<*, *>,
    statesList: ArrayList<JustAdapterPlugin.BindingData>?,
  ) {
    if (hasPlugins) {
      for((index, plugin) in plugins.withIndex()) {
        plugin.safePostCreate(
          JustAdapterPlugin.PostCreationData(
            state = statesList?.get(index),
            viewGroup = parent,
            viewType = viewType,
            viewHolder = holder,
          )
        )
      }
      releaseList(statesList)
    }
  }

  /**
   * Shortcut method to get view type
   * by item, just for internal usage
   * for this adapter.
   */
  fun getViewType(item: Item): Int {
    return manager.getViewType(item)
  }

  /**
   * Calling [ItemAdapter.bindViewHolder]
   * by resolving adapter for the view
   * type of the holder.
   */
  fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    item: Item,
    position: Int,
    payloads: List<Any>
  ) {
    val statesList = dispatchPreBind(holder, item, position)
    // The adapter is resolved from the holder's own view type, which is the type it was created
    // for.
    val viewType = holder.itemViewType
    val adapter = manager.getAdapterForViewType(viewType)
    // There are three cases. Payloads equal to exactly [RebindCallbacksOnly] rebind only the
    // listeners. Any other non-empty payloads go to onPayloadsChanged. An empty list gets a full
    // bind. In the first two cases a false return falls back to bindViewHolder. For example,
    // [RebindCallbacksOnly, X] has size 2, so it takes the payload branch with both entries.
    if (
      payloads.contains(CompositeDiffItemCallback.Payload.RebindCallbacksOnly) &&
      payloads.size == 1
    ) {
      if (!unsafeBindViewListeners(adapter, holder, item)) {
        unsafeBindViewHolder(adapter, holder, item) // fallback
      }
    } else if (payloads.isNotEmpty()) {
      if (!unsafeApplyChangePayloads(adapter, holder, item, payloads)) {
        unsafeBindViewHolder(adapter, holder, item) // fallback
      }
    } else {
      // The result is ignored here because a full bind follows in any case.
      unsafeBindViewListeners(adapter, holder, item)
      unsafeBindViewHolder(adapter, holder, item)
    }
    dispatchPostBind(holder, item, position, adapter, statesList)
  }

  /**
   * Creates view holder for the
   * specified view type.
   */
  fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    // Plugins see the parent and view type before the holder exists. Their states are then matched
    // by index in dispatchPostCreate, together with the created holder.
    val statesList = dispatchPreCreate(parent, viewType)
    val adapter = manager.getAdapterForViewType(viewType)
    val holder = adapter.createViewHolder(parent)
    dispatchPostCreate(parent, viewType, holder, adapter, statesList)
    return holder
  }

  /**
   * Called with [RecyclerView] that
   * is being detached, notifies plugins
   * and the manager.
   */
  fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    // Plugins are told of the detach before the manager.
    dispatchDetach()
    manager.onDetachedFromRecyclerView(recyclerView)
  }

  /**
   * Delegates to [ItemAdapter] for view holder
   * that failed to be recycled.
   */
  fun onFailedToRecycle(holder: RecyclerView.ViewHolder): Boolean {
    val viewType = holder.itemViewType
    val viewAdapter = manager.getAdapterForViewType(viewType)
    return unsafeOnFailedToRecycleView(viewAdapter, holder)
  }

  /**
   * Delegates to [ItemAdapter] for view holder
   * that is attached to window.
   */
  fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    val viewType = holder.itemViewType
    val viewAdapter = manager.getAdapterForViewType(viewType)
    unsafeOnViewAttachedToWindow(viewAdapter, holder)
  }

  /**
   * Delegates to [ItemAdapter] for view holder
   * that is detached from window.
   */
  fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    val viewType = holder.itemViewType
    val viewAdapter = manager.getAdapterForViewType(viewType)
    unsafeOnViewDetachedFromWindow(viewAdapter, holder)
  }

  /**
   * Performs unbinding of item inside
   * item view holder. Delegates to appropriate
   * [ItemAdapter].
   */
  fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    // Plugins unbind before the item adapter's unbindViewHolder runs.
    dispatchUnbind(holder)
    val viewType = holder.itemViewType
    val viewAdapter = manager.getAdapterForViewType(viewType)
    unsafeUnbindViewHolder(viewAdapter, holder)
  }

  /**
   * These generic helpers exist so the casts compile. Because of erasure, a wrong holder or item
   * type fails inside the item adapter rather than at the cast.
   */
  @Suppress("UNCHECKED_CAST")
  private fun <T : Item, VH : RecyclerView.ViewHolder> unsafeOnFailedToRecycleView(
    adapter: ItemAdapter<T, VH>,
    holder: RecyclerView.ViewHolder
  ): Boolean {
    return adapter.onFailedToRecycleView(holder as VH)
  }

  @Suppress("UNCHECKED_CAST")
  private fun <T : Item, VH : RecyclerView.ViewHolder> unsafeOnViewAttachedToWindow(
    viewAdapter: ItemAdapter<T, VH>,
    holder: RecyclerView.ViewHolder
  ) {
    viewAdapter.onViewAttachedToWindow(holder as VH)
  }

  @Suppress("UNCHECKED_CAST")
  private fun <T : Item, VH : RecyclerView.ViewHolder> unsafeOnViewDetachedFromWindow(
    viewAdapter: ItemAdapter<T, VH>,
    holder: RecyclerView.ViewHolder
  ) {
    viewAdapter.onViewDetachedFromWindow(holder as VH)
  }

  @Suppress("UNCHECKED_CAST")
  private fun <T : Item, VH : RecyclerView.ViewHolder> unsafeUnbindViewHolder(
    viewAdapter: ItemAdapter<T, VH>,
    holder: RecyclerView.ViewHolder
  ) {
    viewAdapter.unbindViewHolder(holder as VH)
  }

  @Suppress("UNCHECKED_CAST")
  private fun <T : Item, VH : RecyclerView.ViewHolder> unsafeBindViewHolder(
    viewAdapter: ItemAdapter<T, VH>,
    holder: RecyclerView.ViewHolder,
    item: Item,
  ) {
    viewAdapter.bindViewHolder(holder as VH, item as T)
  }

  @Suppress("UNCHECKED_CAST")
  private fun <T : Item, VH : RecyclerView.ViewHolder> unsafeBindViewListeners(
    viewAdapter: ItemAdapter<T, VH>,
    holder: RecyclerView.ViewHolder,
    item: Item,
  ): Boolean {
    return viewAdapter.onBindListeners(holder as VH, item as T)
  }

  @Suppress("UNCHECKED_CAST")
  private fun <T : Item, VH : RecyclerView.ViewHolder> unsafeApplyChangePayloads(
    viewAdapter: ItemAdapter<T, VH>,
    holder: RecyclerView.ViewHolder,
    item: Item,
    payloads: List<Any>,
  ): Boolean {
    return viewAdapter.onPayloadsChanged(holder as VH, item as T, payloads)
  }

  /**
   * The list is cleared on acquire as well as on release, so it never carries entries from another
   * call.
   */
  private fun obtainList(): ArrayList<JustAdapterPlugin.BindingData> {
    val list = pool.acquire()
    list.clear()
    return list
  }

  private fun releaseList(list: ArrayList<JustAdapterPlugin.BindingData>?) {
    if (list != null) {
      list.clear()
      pool.release(list)
    }
  }

}
