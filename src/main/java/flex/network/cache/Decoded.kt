/*
 * Holds a decode outcome: either a result or a failure value.
 */
package flex.network.cache

sealed interface Decoded<R, F> {
    class Success<R, F>(val result: R) : Decoded<R, F>
    class Fail<R, F>(val failure: F) : Decoded<R, F>
}
