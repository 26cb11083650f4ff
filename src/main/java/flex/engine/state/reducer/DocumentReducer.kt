/*
 * Builds each new state from the current state and the event alone. Query equality decides whether
 * a result is stale. The state's fetchResult carries a shown document through Refreshing, Failed
 * and Cancelled, and errorMapper classifies failures. Started and DocumentOriginChangedEvent apply
 * whatever the current query; portion Started and Failed events and other events leave the state
 * as it is.
 */
package flex.engine.state.reducer

import flex.engine.issue.DocumentErrorIssueMapper
import flex.engine.state.DocumentState
import flex.engine.state.event.DocumentLoadingEvent
import flex.engine.state.event.DocumentOriginChangedEvent
import flex.engine.state.event.DocumentReloadRequestedEvent
import flex.engine.state.event.DocumentResetRequestedEvent
import flex.engine.state.event.PortionLoadingEvent
import unicorn.core.Event
import unicorn.core.Reducer

/**
 * Moves the document state along the loading events. Events for a query other than the current
 * one are stale and leave the state as it is.
 */
internal class DocumentReducer(
    private val errorMapper: DocumentErrorIssueMapper,
) : Reducer<DocumentState> {

    override fun reduce(state: DocumentState, event: Event): DocumentState = when (event) {
        is DocumentLoadingEvent.Started -> {
            val shown = state.fetchResult
            // E.g. Rendered(q, r) plus Started(q) without preview gives Refreshing(q, r, false);
            // from Failed with a shown r, retryAfterError is true; a preview or another query
            // gives Loading.
            if (shown != null && state.query == event.query && event.preview == null) {
                DocumentState.Refreshing(event.query, shown, retryAfterError = state is DocumentState.Failed)
            } else {
                DocumentState.Loading(event.query, event.preview)
            }
        }
        is DocumentLoadingEvent.Finished -> if (event.query == state.query) {
            DocumentState.Rendered(event.query, event.documentFetchResult)
        } else {
            state
        }
        is DocumentLoadingEvent.Failed -> if (event.query == state.query) {
            // A document shown during Refreshing stays, so a failed reload still has something to
            // show.
            DocumentState.Failed(event.query, event.error, errorMapper.map(event.error), state.fetchResult)
        } else {
            state
        }
        is DocumentLoadingEvent.Cancelled -> {
            val shown = state.fetchResult
            when {
                // A cancel falls back to what was shown, or to Idle with the query kept when
                // nothing was shown.
                event.query != state.query -> state
                shown != null -> DocumentState.Rendered(event.query, shown)
                else -> DocumentState.Idle(preview = null, query = event.query)
            }
        }
        is PortionLoadingEvent.Finished -> if (event.query == state.query) {
            DocumentState.Rendered(event.query, event.documentFetchResult)
        } else {
            state
        }
        is DocumentOriginChangedEvent -> DocumentState.Rendered(event.origin.query, event.origin.result, event.origin)
        is DocumentReloadRequestedEvent -> {
            val query = state.query
            val shown = state.fetchResult
            // A reload with nothing shown, as in Loading without a preview, leaves the state as it
            // is.
            if (query != null && shown != null) DocumentState.Refreshing(query, shown, event.retryAfterError) else state
        }
        is DocumentResetRequestedEvent -> DocumentState.Idle(preview = null)
        else -> state
    }
}
