package flex.engine.state.actor.internal

import flex.core.query.DocumentQuery
import flex.loader.PortionParams

/**
 * Common state for related to document loading state entities.
 *
 * Contains info necessary to determine target document loading.
 *
 */
data class DocumentLoadKey(
    /**
     * Query to load document.
     */
    val documentQuery: DocumentQuery,

    /**
     * Load portion params.
     */
    val portionParams: PortionParams
)
