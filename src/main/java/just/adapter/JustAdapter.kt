package just.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Base adapter class, instances
 * are created with the methods of
 * its companion [JustAdapterCreator].
 */
abstract class JustAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * The companion implements the creator, so the factory methods are called on JustAdapter itself.
   */
  companion object : JustAdapterCreator
}
