/*
 * Pairs a shown document's fetch result with the query later reloads use.
 */
package flex.engine.model

import flex.core.query.DocumentQuery
import flex.loader.DocumentFetchResult

data class RenderedDocumentOrigin(
    val result: DocumentFetchResult,
    val query: DocumentQuery,
)
