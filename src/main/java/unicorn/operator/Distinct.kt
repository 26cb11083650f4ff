/*
 * Wraps a source so that each listener hears a value only when it differs, by equals, from the
 * last value it heard.
 */
package unicorn.operator

import unicorn.core.Source
import unicorn.core.Subscription

private fun <T> subscribeDistinct(
    source: Source<T>,
    listener: (T) -> Unit
): Subscription {
    var emitted = false
    var last: T? = null

    fun emitIfChanged(newValue: T) {
        // The emitted flag lets a first value of null through even though last starts as null.
        if (newValue != last || !emitted) {
            last = newValue
            emitted = true

            listener(newValue)
        }
    }

    return source.subscribe { emitIfChanged(it) }
}

// Эмитит значения Source, пропуская значение, равное предыдущему эмиченному
fun <T> distinct(
    source: Source<T>
): Source<T> = Source { listener: (T) -> Unit ->
    subscribeDistinct(source, listener)
}
