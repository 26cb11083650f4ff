package just.adapter

import just.adapter.diffing.DefaultItemDiffer
import just.adapter.diffing.ItemDiffer
import just.adapter.item.Item

/**
 * Sealed, so the when in createFromManager needs no else branch and must gain one per new subtype.
 */
sealed interface ItemDiffing {

  /**
   * @property detectMoves whether moves should be
   *                       detected while diffing.
   * @property differ source that provides mechanism to calculate
   *                  diff between previous and new data set
   */
  class Immediate(
    val differ: ItemDiffer<Item> = DefaultItemDiffer(),
    val detectMoves: Boolean = true,
  ) : ItemDiffing

}
