/*
 * Reads a DocumentState's fetch result and its document; selectDocument yields null whenever no
 * fetch result is held.
 */
package flex.engine.state.selector

import flex.core.model.Document
import flex.engine.state.DocumentState
import flex.loader.DocumentFetchResult

internal fun selectDocument(state: DocumentState): Document? = selectFetchResult(state)?.document

internal fun selectFetchResult(state: DocumentState): DocumentFetchResult? = state.fetchResult
