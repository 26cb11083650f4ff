/*
 * Suspending side effect that is run with the store and one event.
 */
package unicorn.actors

import unicorn.core.Event
import unicorn.core.Store

interface SuspendActor<State> {
    suspend fun act(store: Store<State>, event: Event)
}
