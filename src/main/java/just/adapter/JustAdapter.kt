package just.adapter

import androidx.recyclerview.widget.RecyclerView
import just.adapter.item.Item

/**
 * Base adapter class, instances
 * are created with the methods of
 * its companion [JustAdapterCreator].
 */
abstract class JustAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Items the adapter shows now.
   */
  abstract val items: List<Item>

  /**
   * Replaces the shown items, notifying the adapter of the difference to the current ones.
   */
  abstract fun setItems(items: List<Item>)

  /**
   * The companion implements the creator, so the factory methods are called on JustAdapter itself.
   */
  companion object : JustAdapterCreator
}
