package just.adapter

import androidx.recyclerview.widget.RecyclerView
import just.adapter.builtin.EmptyItemAdapter
import just.adapter.impl.JustAdapterWithSyncDiffer
import just.adapter.item.Item
import just.adapter.manager.ItemAdapterManager
import just.adapter.manager.composite.CompositeItemAdapterManager
import just.adapter.manager.composite.ItemAdapterBinding

/**
 * Specification of methods
 * to construct your [JustAdapter]
 * in specific way.
 */
interface JustAdapterCreator {

  /**
   * Creates a [JustAdapter] based on [list] of bindings,
   * the provided [adapter], and [diffing] object to
   * provide its implementation.
   *
   * The list of [items] is passed to the created adapter.
   */
  fun createFromList(
    list: List<ItemAdapterBinding<*>>,
    adapter: ItemAdapter<Item, RecyclerView.ViewHolder>,
    diffing: ItemDiffing,
    items: List<Item>,
  ): JustAdapter = createFromManager(
    CompositeItemAdapterManager.builder()
      .addBindings(list)
      .setFallbackAdapter(adapter)
      .build(),
    diffing,
    items
  )

  /**
   * Creates a [JustAdapter] based on [bindings],
   * the provided [adapter], and [diffing] object to
   * provide its implementation.
   *
   * The list of [items] is passed to the created adapter.
   */
  fun createFromBindings(
    bindings: Array<ItemAdapterBinding<*>>,
    adapter: ItemAdapter<Item, RecyclerView.ViewHolder> = EmptyItemAdapter,
    diffing: ItemDiffing = ItemDiffing.Immediate(),
    items: List<Item> = listOf(),
  ): JustAdapter = createFromList(
    bindings.toList(),
    adapter,
    diffing,
    items,
  )

  /**
   * Creates a [JustAdapter] based on [manager],
   * and [diffing] object to provide its implementation.
   *
   * The list of [items] is passed to the created adapter.
   */
  fun createFromManager(
    manager: ItemAdapterManager,
    diffing: ItemDiffing,
    items: List<Item>,
  ): JustAdapter {
    // Exhaustive over the sealed ItemDiffing subtypes; Immediate maps to the synchronous differ
    // implementation.
    return when(diffing) {
      is ItemDiffing.Immediate -> JustAdapterWithSyncDiffer(
        manager,
        items,
        diffing.detectMoves,
        diffing.differ,
      )
    }
  }

}
