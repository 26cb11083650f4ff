/*
 * Fixed-capacity free list of reusable objects. acquire hands back the most recently released
 * object, or builds a fresh one through create when none is stored. release resets an object and
 * keeps it only while there is room.
 */
package jason.statham.core

internal abstract class ObjectPool<T>(private val capacity: Int) {

    companion object {}

    private val pool = arrayOfNulls<Any>(capacity)

    private var count = 0

    /**
     * Once capacity objects are stored, further releases are neither reset nor kept, and the
     * object is simply dropped.
     */
    fun release(obj: Any?) {
        if (count < capacity) {
            reset(obj)
            pool[count++] = obj
        }
    }

    fun acquire(): Any? {
        if (count > 0) {
            count--
            return pool[count]
        } else {
            return create()
        }
    }
    
    protected abstract fun create(): Any?
    
    protected abstract fun reset(obj: Any?)

}
