/*
 * Watches the store's events and passes the query and error of each DocumentLoadingEvent.Failed to
 * the injected DocumentErrorHandler. All other events are ignored.
 */
package flex.engine.state.actor

import flex.engine.document.DocumentErrorHandler
import flex.engine.state.DocumentState
import flex.engine.state.event.DocumentLoadingEvent
import flex.logger.FlexLogger
import flex.logger.internal.LogContextReceiver
import unicorn.actors.SuspendActor
import unicorn.core.Event
import unicorn.core.Store

internal class DocumentHealthActor(
    private val documentErrorHandler: DocumentErrorHandler
) : SuspendActor<DocumentState>, LogContextReceiver {

    override val logger = FlexLogger.create()

    override suspend fun act(store: Store<DocumentState>, event: Event) {
        // Other loading events, such as starts, finishes and cancellations, never reach the error
        // handler.
        if (event is DocumentLoadingEvent.Failed) {
            onFailed(event)
        }
    }

    private fun onFailed(failed: DocumentLoadingEvent.Failed) {
        documentErrorHandler.onDocumentError(failed.query, failed.error)
    }
}
