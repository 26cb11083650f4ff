package just.adapter.item

/**
 * Base interface for item callbacks.
 *
 * @param <T> Actual callback type
 */
interface Callbacks<in T : Any>
