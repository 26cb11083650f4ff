/*
 * Mirrors document and portion loading state events to two outputs. One is the DocumentTracker,
 * called through withLogContext. The other is the DocumentEventSender, which gets the
 * tracker-package DocumentLoadingEvent types. Eight event types are routed to handlers. Each
 * handler calls the tracker first, with the registry's current tags, and then sends an event.
 */
package flex.engine.state.actor

import flex.core.model.Document
import flex.core.query.DocumentQuery
import flex.engine.EngineContext
import flex.engine.event.tracker.DocumentEventSender
import flex.engine.event.tracker.documentEvents.DocumentLoadingEvent
import flex.engine.state.DocumentState
import flex.engine.state.event.DocumentLoadingEvent as DocumentLoadingStateEvent
import flex.engine.state.event.PortionLoadingEvent
import flex.engine.tracker.DocumentTracker
import flex.logger.FlexLogger
import flex.logger.internal.LogContextReceiver
import flex.logger.internal.withLogContext
import flex.tag.TagRegistry
import unicorn.actors.SuspendActor
import unicorn.core.Event
import unicorn.core.Store

internal class TrackingActor(
    private val context: EngineContext,
    private val tracker: DocumentTracker,
    private val tagRegistry: TagRegistry,
    private val eventSender: DocumentEventSender
) : SuspendActor<DocumentState>, LogContextReceiver {

    override val logger = FlexLogger.create()

    override suspend fun act(store: Store<DocumentState>, event: Event) {
        // There is no else branch, so events outside these eight types have no effect.
        when (event) {
            is DocumentLoadingStateEvent.Started -> {
                onStarted(
                    query = event.query,
                    preview = event.preview
                )
            }
            is DocumentLoadingStateEvent.Finished -> {
                onFinished(event)
            }
            is DocumentLoadingStateEvent.Failed -> {
                onFailed(event)
            }
            is DocumentLoadingStateEvent.Cancelled -> {
                onCancelled(event)
            }
            is PortionLoadingEvent.Started -> {
                onPortionStarted(event)
            }
            is PortionLoadingEvent.Finished -> {
                onPortionFinished(event)
            }
            is PortionLoadingEvent.Failed -> {
                onPortionFailed(event)
            }
            is PortionLoadingEvent.Cancelled -> {
                onPortionCancelled(event)
            }
        }

    }

    /**
     * A non-null preview is passed to the tracker as an extra argument. Without a preview, the
     * tracker gets the overload that has no document.
     */
    private fun onStarted(query: DocumentQuery, preview: Document?) {
        preview?.let { withLogContext(tracker).onDocumentLoadingStarted(context, query, tagRegistry.tags, it) }
            ?: withLogContext(tracker).onDocumentLoadingStarted(context, query, tagRegistry.tags)
        // The sent Started event carries neither tags nor the preview, unlike the tracker call.
        eventSender.send(DocumentLoadingEvent.Started(context, query))
    }

    private fun onFinished(event: DocumentLoadingStateEvent.Finished) {
        // Tags are read once, so the tracker and the sent event get the same value even if the
        // registry changes between the two calls.
        val tags = tagRegistry.tags
        withLogContext(tracker).onDocumentLoadingFinished(
            context,
            event.query,
            event.documentFetchResult,
            tags
        )
        // Only the fetched document, not the whole fetch result, goes to the sender.
        eventSender.send(DocumentLoadingEvent.Finished(
            context, event.query,
            event.documentFetchResult.document,
            tags
        ))
    }

    private fun onFailed(event: DocumentLoadingStateEvent.Failed) {
        // As in onFinished, a single read of the tags is shared by both outputs.
        val tags = tagRegistry.tags
        withLogContext(tracker).onDocumentLoadingFailed(
            context,
            event.query,
            event.error,
            tags
        )
        eventSender.send(DocumentLoadingEvent.Failed(context, event.query, event.error, tags))
    }

    private fun onCancelled(event: DocumentLoadingStateEvent.Cancelled) {
        // The cancellation cause and the tags go only to the tracker. The sent event carries just
        // the context and the query.
        withLogContext(tracker).onDocumentLoadingCancelled(
            context,
            event.query,
            tagRegistry.tags,
            event.cause
        )
        eventSender.send(DocumentLoadingEvent.Cancelled(context, event.query))
    }

    private fun onPortionStarted(event: PortionLoadingEvent.Started) {
        // The tags go to the tracker only, and the sent PortionStarted event omits them.
        withLogContext(tracker).onPortionLoadingStarted(
            context,
            event.query,
            event.portionParams,
            tagRegistry.tags
        )
        eventSender.send(DocumentLoadingEvent.PortionStarted(
            context,
            event.query,
            event.portionParams
        ))
    }

    private fun onPortionFinished(event: PortionLoadingEvent.Finished) {
        // Both outputs take the document from the portion's fetch result. When
        // PortionFinishedAction dispatched the event, that document is already patched.
        withLogContext(tracker).onPortionLoadingFinished(
            context,
            event.query,
            event.portionParams,
            event.documentFetchResult.document,
            tagRegistry.tags
        )
        eventSender.send(DocumentLoadingEvent.PortionFinished(
            context,
            event.query,
            event.portionParams,
            event.documentFetchResult.document
        ))
    }

    private fun onPortionFailed(event: PortionLoadingEvent.Failed) {
        // The error goes to both outputs, and the tags go only to the tracker.
        withLogContext(tracker).onPortionLoadingFailed(
            context,
            event.query,
            event.portionParams,
            event.error,
            tagRegistry.tags
        )
        eventSender.send(DocumentLoadingEvent.PortionFailed(
            context,
            event.query,
            event.portionParams,
            event.error
        ))
    }

    private fun onPortionCancelled(event: PortionLoadingEvent.Cancelled) {
        // The cause and the tags reach only the tracker. The sent PortionCancelled event has just
        // the context, the query and the portion params.
        withLogContext(tracker).onPortionLoadingCancelled(
            context,
            event.query,
            event.portionParams,
            tagRegistry.tags,
            event.cause
        )
        eventSender.send(DocumentLoadingEvent.PortionCancelled(
            context,
            event.query,
            event.portionParams
        ))
    }

}
