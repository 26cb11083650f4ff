package just.adapter.manager

import androidx.recyclerview.widget.RecyclerView

import just.adapter.ItemAdapter
import just.adapter.item.Item

/**
 * Manager of item adapters.
 *
 * Used in [JustAdapter] for view type resolution and [ItemAdapter] providing.
 */
interface ItemAdapterManager {

    /**
     * Get ItemAdapter for provided ViewType
     *
     * @param viewType ViewType for which [ItemAdapter] will be return
     * @return ItemAdapter
     */
    fun getAdapterForViewType(viewType: Int): ItemAdapter<out Item, *>

    /**
     * Get ItemAdapter for provided item
     *
     * @param item Item for which [ItemAdapter] will be return
     * @return ItemAdapter
     */
    fun getAdapterForItem(item: Item): ItemAdapter<out Item, *>

    /**
     * Get ViewType for provided item
     *
     * @param item Item for which ViewType will be return
     * @return ViewType
     */
    fun getViewType(item: Item): Int

    /**
     * Hook called with the attached RecyclerView. The default does nothing, so implementations
     * override it only when they need the view.
     */
    fun onAttachedToRecyclerView(recyclerView: RecyclerView) {

    }

    /**
     * Hook called with the RecyclerView being detached. The default does nothing.
     */
    fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {

    }
}
