/*
 * Growable list backed by an untyped array that doubles when full. clear only resets size, so old
 * references stay in the array until overwritten, which makes reuse from a pool cheap.
 */
package jason.statham.core

internal class DirtyList<T>(initialCapacity: Int = 10) {

    private var elements = arrayOfNulls<Any>(initialCapacity)

    private var capacity: Int = initialCapacity

    var size = 0

        private set

    fun add(element: Any?) {
        if (size == capacity) {
            capacity *= 2
            elements = elements.copyOf(capacity)
        }
        elements[size++] = element
    }

    fun clear() {
        size = 0
    }

    /**
     * The cast to T is unchecked, because add and set accept any value.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun get(index: Int): T {
        return elements[index] as T
    }

    operator fun set(index: Int, value: Any?) {
        elements[index] = value
    }

}
