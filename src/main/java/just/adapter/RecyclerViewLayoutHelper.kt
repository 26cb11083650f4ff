package just.adapter

/**
 * Provides helper methods
 * for [RecyclerView.LayoutManager]
 */
interface RecyclerViewLayoutHelper {
  /**
   * @return value of first visible item among
   *         visible items based on layout manager
   */
  fun firstVisibleItemPosition(): Int
}
