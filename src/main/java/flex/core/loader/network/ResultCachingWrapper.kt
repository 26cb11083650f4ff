/*
 * Pairs turning a lazily produced result into a Decoded with the inverse unwrap.
 */
package flex.core.loader.network

import flex.network.cache.Decoded

interface ResultCachingWrapper<R, F> {
    fun wrap(producer: () -> R): Decoded<*, *>
    fun unwrap(decoded: Decoded<*, *>): R
}
