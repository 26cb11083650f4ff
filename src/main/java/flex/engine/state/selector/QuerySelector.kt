/*
 * Returns the query held by any DocumentState, whichever subtype it is.
 */
package flex.engine.state.selector

import flex.core.query.DocumentQuery
import flex.engine.state.DocumentState

/**
 * The when has no else branch, so it has to name every DocumentState subtype; a new subtype needs
 * its own branch here.
 */
internal fun selectQuery(state: DocumentState): DocumentQuery? = when (state) {
    is DocumentState.Idle -> state.query
    is DocumentState.Loading -> state.query
    is DocumentState.Refreshing -> state.query
    is DocumentState.Rendered -> state.query
    is DocumentState.Failed -> state.query
}
