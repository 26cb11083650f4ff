/*
 * Handles the final result of a repeated portion fetch. If the result is a fetch error, it records
 * the portion failure in the store. If a document is already loaded, it then re-renders that
 * document patched with the error. Results that are not errors change nothing.
 */
package flex.engine.state.actor

import flex.core.model.PatchParams
import flex.core.query.DocumentQuery
import flex.engine.model.RenderedDocumentOrigin
import flex.engine.state.DocumentState
import flex.engine.state.actor.internal.patchDocumentError
import flex.engine.state.event.DocumentOriginChangedEvent
import flex.engine.state.event.PortionLoadingEvent
import flex.engine.state.selector.selectFetchResult
import flex.loader.DocumentFetchError
import flex.loader.DocumentFetchOutput
import flex.loader.PortionParams
import flex.utils.kotlin.RepeatableTaskResult
import unicorn.core.Store

internal class PortionRepeatFailureHandler(
    private val store: Store<DocumentState>,
    private val query: DocumentQuery,
    private val params: PortionParams,
    private val actor: DocumentLoadingActor,
    private val patchParams: PatchParams
) {

    suspend operator fun invoke(loadingResult: RepeatableTaskResult<DocumentFetchOutput>) {
        // State is read before Failed is dispatched, so the document patched below is the one
        // present when the failure arrived.
        val currentFetch = selectFetchResult(store.getState())
        val result = loadingResult.value
        if (result !is DocumentFetchError) return
        store.dispatch(PortionLoadingEvent.Failed(query, params, result.error))
        // Without a current fetch result there is no document to patch, so only the Failed event
        // is sent.
        if (currentFetch == null) return
        val patchedDocument = patchDocumentError(
            error = result.error,
            document = currentFetch.document,
            documentPatchers = actor.patchers,
            documentPatchParams = listOf(patchParams),
            context = actor.dispatcher,
            query = query,
            commandChannel = actor.engineContext.commandChannel
        )
        // The error-patched document becomes the rendered origin, and the rest of the current
        // fetch result is kept.
        store.dispatch(DocumentOriginChangedEvent(RenderedDocumentOrigin(
            result = currentFetch.copy(document = patchedDocument),
            query = query
        )))
    }
}
