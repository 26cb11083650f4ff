/*
 * Lets a listener receive values and returns a handle that cancels it.
 */
package unicorn.core

fun interface Source<T> {
    fun subscribe(listener: (T) -> Unit): Subscription
}
