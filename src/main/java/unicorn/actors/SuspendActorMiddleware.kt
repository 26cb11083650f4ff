/*
 * Middleware that passes each event down the chain, then launches one coroutine per actor in the
 * given scope to run that actor on the same event.
 */
package unicorn.actors

import flex.logger.FlexLogger
import flex.logger.internal.LogContextReceiver
import flex.logger.internal.withLogContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unicorn.core.Dispatcher
import unicorn.core.Event
import unicorn.core.Middleware
import unicorn.core.Store

class SuspendActorMiddleware<State>(
    private val actors: Iterable<SuspendActor<State>>,
    private val scope: CoroutineScope
) : Middleware<State>, LogContextReceiver {
    override val logger: FlexLogger = FlexLogger.create()

    override fun apply(store: Store<State>, dispatcher: Dispatcher, event: Event) {
        // Forwarding first means the rest of the chain has run before any actor is launched.
        dispatcher.dispatch(event)

        actors.forEach { actor ->
            scope.launch {
                this@SuspendActorMiddleware.withLogContext(actor).act(store, event)
            }
        }
    }
}
