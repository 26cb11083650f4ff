package just.adapter.item

/**
 * Interface for item, which has callbacks.
 *
 * @param <T> Actual callback type
 */
interface HasCallbacks<T : Callbacks<*>> {
    /**
     * During diffing only the class of the returned callbacks is compared.
     */
    fun getCallbacks(): Callbacks<*>
}
