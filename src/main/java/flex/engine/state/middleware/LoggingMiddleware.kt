/*
 * Logs each event's class name with the state type before and after the rest of the chain handles
 * it.
 */
package flex.engine.state.middleware

import flex.engine.state.DocumentState
import flex.logger.FlexLogger
import flex.logger.internal.LogContextReceiver
import flex.logger.internal.debug
import unicorn.core.Dispatcher
import unicorn.core.Event
import unicorn.core.Middleware
import unicorn.core.Store

/**
 * Logs each event with the state before and after it is reduced.
 */
internal class LoggingMiddleware : Middleware<DocumentState>, LogContextReceiver {
    override val logger: FlexLogger = FlexLogger.create()

    override fun apply(store: Store<DocumentState>, dispatcher: Dispatcher, event: Event) {
        // Read before passing the event on, so the two names show the move this dispatch made.
        val before = store.getState()
        dispatcher.dispatch(event)
        // Only simple class names are logged, not state contents.
        logger.debug("Event ${event::class.java.simpleName}: ${before::class.java.simpleName} -> ${store.getState()::class.java.simpleName}")
    }
}
