/*
 * Holds a finished portion load. Calling it dispatches PortionLoadingEvent.Finished with the
 * query, the portion params and a fetch result.
 */
package flex.engine.state.actor

import flex.core.model.Document
import flex.core.query.DocumentQuery
import flex.engine.state.DocumentState
import flex.engine.state.event.PortionLoadingEvent
import flex.loader.DocumentFetchResult
import flex.loader.PortionParams
import unicorn.core.Store

internal class PortionFinishedAction(
    private val store: Store<DocumentState>,
    private val query: DocumentQuery,
    private val portionParams: PortionParams,
    private val output: DocumentFetchResult,
    private val patchedDocument: Document
) {

    operator fun invoke() {
        // The dispatched result is the raw output with its document replaced by patchedDocument,
        // so listeners see only the patched version.
        store.dispatch(
            PortionLoadingEvent.Finished(
                query = query,
                portionParams = portionParams,
                documentFetchResult = output.copy(
                    document = patchedDocument
                )
            )
        )
    }
}
