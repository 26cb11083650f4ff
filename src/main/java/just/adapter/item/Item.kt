package just.adapter.item

/**
 * Base class for all items.
 */
abstract class Item
