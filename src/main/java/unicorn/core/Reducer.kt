/*
 * Computes the next state from the current state and an event.
 */
package unicorn.core

fun interface Reducer<State> {
    fun reduce(state: State, event: Event): State
}
