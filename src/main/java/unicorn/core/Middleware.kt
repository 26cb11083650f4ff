/*
 * Receives an event and may forward it through the given dispatcher.
 */
package unicorn.core

fun interface Middleware<State> {
    fun apply(
        store: Store<State>,
        dispatcher: Dispatcher,
        event: Event
    )
}
