package just.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import just.adapter.diffing.ItemDiffer
import just.adapter.item.Item
import java.util.concurrent.atomic.AtomicInteger

abstract class ItemAdapter<T : Item, VH : RecyclerView.ViewHolder> {
  /**
   * Taken once per instance at construction; ids run 1..0xFFFFFF, so they repeat after 16,777,215
   * instances.
   */
  open val uniqueId: Int = generateId()
  /**
   * Optional differ for this adapter,
   * subclasses may override it to
   * provide their own one.
   */
  open val differ: ItemDiffer<T>? = null
  open fun onFailedToRecycleView(holder: VH): Boolean { return false }
  open fun onViewAttachedToWindow(holder: VH) {}
  open fun onViewDetachedFromWindow(holder: VH) {}
  /**
   * Returning false makes the delegate fall back to a full bindViewHolder.
   */
  open fun onPayloadsChanged(holder: VH, item: T, payloads: List<Any>): Boolean { return false }
  /**
   * When this is the only rebind for a callbacks-only payload, returning false triggers a full
   * bindViewHolder.
   */
  open fun onBindListeners(holder: VH, item: T): Boolean { return false }
  abstract fun createViewHolder(parent: ViewGroup): VH
  abstract fun bindViewHolder(holder: VH, item: T)
  abstract fun unbindViewHolder(holder: VH)
  companion object {
    private val idCounter = AtomicInteger(1)
    private fun generateId(): Int {
      // Retry until compareAndSet wins, so two threads never receive the same id from one read of
      // the counter.
      while(true) {
        val value = idCounter.get()
        var nextValue = value + 1
        // wrap around so that ids stay within the lowest 3 bytes
        if (nextValue > 0xFFFFFF) nextValue = 1
        if (idCounter.compareAndSet(value, nextValue)) return value // return current value
      }
    }
  }
}
