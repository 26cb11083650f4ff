package just.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import just.adapter.item.Item

/**
 * Hooks around holder creation and binding of a [JustAdapter].
 *
 * What a plugin returns from a pre-call comes back to it in the matching post-call as its state.
 */
abstract class JustAdapterPlugin {

  /**
   * State a plugin carries from a pre-call to its post-call.
   */
  interface BindingData

  /**
   * Holds the place of a plugin that returned no state, so entry i still belongs to plugin i.
   */
  private object NoBindingData : BindingData

  class DynamicBindingData(
    internal val state: MutableList<BindingData>,
    val item: Item,
    val position: Int,
    val holder: RecyclerView.ViewHolder,
  )

  class PostBindingData(
    val state: BindingData?,
    val item: Item,
    val position: Int,
    val holder: RecyclerView.ViewHolder,
  )

  class DynamicCreationData(
    internal val state: MutableList<BindingData>,
    val viewGroup: ViewGroup,
    val viewType: Int,
  )

  class PostCreationData(
    val state: BindingData?,
    val viewGroup: ViewGroup,
    val viewType: Int,
    val viewHolder: RecyclerView.ViewHolder?,
  )

  open fun onPreCreate(data: DynamicCreationData): BindingData? { return null }
  open fun onPostCreate(data: PostCreationData) {}
  open fun onPreBind(data: DynamicBindingData): BindingData? { return null }
  open fun onPostBind(data: PostBindingData) {}
  open fun onUnbind(holder: RecyclerView.ViewHolder) {}
  open fun onDetach() {}

  /**
   * Adds exactly one entry to the state list, whatever the plugin returns.
   */
  internal fun safePreCreate(data: DynamicCreationData) {
    data.state.add(onPreCreate(data) ?: NoBindingData)
  }

  internal fun safePostCreate(data: PostCreationData) {
    onPostCreate(
      PostCreationData(
        state = data.state.takeUnless { it === NoBindingData },
        viewGroup = data.viewGroup,
        viewType = data.viewType,
        viewHolder = data.viewHolder,
      )
    )
  }

  internal fun safePreBind(data: DynamicBindingData) {
    data.state.add(onPreBind(data) ?: NoBindingData)
  }

  internal fun safePostBind(data: PostBindingData) {
    onPostBind(
      PostBindingData(
        state = data.state.takeUnless { it === NoBindingData },
        item = data.item,
        position = data.position,
        holder = data.holder,
      )
    )
  }

  internal fun safeUnbind(holder: RecyclerView.ViewHolder) {
    onUnbind(holder)
  }

  internal fun safeDetach() {
    onDetach()
  }
}
