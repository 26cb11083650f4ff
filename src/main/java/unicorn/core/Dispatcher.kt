/*
 * Takes an event and passes it on through a dispatch chain.
 */
package unicorn.core

interface Dispatcher {
    fun dispatch(event: Event)
}
