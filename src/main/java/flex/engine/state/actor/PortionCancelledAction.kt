/*
 * Holds one portion's cancellation. Calling it dispatches PortionLoadingEvent.Cancelled with the
 * query, the portion params and the cause from the cancelled fetch output.
 */
package flex.engine.state.actor

import flex.core.query.DocumentQuery
import flex.engine.state.DocumentState
import flex.engine.state.event.PortionLoadingEvent
import flex.loader.DocumentFetchCancelled
import flex.loader.PortionParams
import unicorn.core.Store

internal class PortionCancelledAction(
    private val store: Store<DocumentState>,
    private val query: DocumentQuery,
    private val portionParams: PortionParams,
    private val output: DocumentFetchCancelled
) {

    operator fun invoke() {
        store.dispatch(
            PortionLoadingEvent.Cancelled(
                query = query,
                portionParams = portionParams,
                cause = output.cause
            )
        )
    }
}
