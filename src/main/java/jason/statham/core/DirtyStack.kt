/*
 * Array-backed stack that doubles its storage when full. clear only resets size and leaves old
 * references in place.
 */
package jason.statham.core

internal class DirtyStack<T>(initialCapacity: Int) {

    private var elements = arrayOfNulls<Any>(initialCapacity)

    private var capacity = initialCapacity

    var size = 0

        private set

    fun clear() {
        size = 0
    }

    fun isNotEmpty(): Boolean {
        return size > 0
    }

    /**
     * On an empty stack size - 1 is -1, which throws, so callers check isNotEmpty first.
     */
    fun peek(): Any? {
        return elements[size - 1]
    }

    fun pop(): Any? {
        return elements[--size]
    }

    fun push(element: Any?) {
        if (size == capacity) {
            capacity *= 2
            elements = elements.copyOf(capacity)
        }
        elements[size++] = element
    }

}
