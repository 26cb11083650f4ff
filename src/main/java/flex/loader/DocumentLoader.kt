/*
 * Suspending contract for loading documents: prefetching a query, fetching it (optionally with a
 * document already at hand), and fetching one portion of a paged document. Each call returns a
 * DocumentFetchOutput, which is a result, an error or a cancellation.
 */
package flex.loader

import flex.core.model.Document
import flex.core.model.OpaqueData
import flex.core.model.PatchParams
import flex.core.query.DocumentQuery
import flex.tag.TagRegistry

interface DocumentLoader {

    suspend fun prefetch(
        query: DocumentQuery,
        forceReload: Boolean,
        useCache: Boolean,
        restoreTagsIfError: Boolean,
        tagRegistry: TagRegistry,
    ): DocumentFetchOutput

    suspend fun fetch(
        query: DocumentQuery,
        document: Document?,
        prefetchDocument: Boolean,
        forceReload: Boolean,
        restoreTagsIfError: Boolean,
        tagRegistry: TagRegistry,
    ): DocumentFetchOutput

    /**
     * PortionParams name the page token and section. attachedData and patchParams are passed
     * through as supplied.
     */
    suspend fun fetchPortion(
        query: DocumentQuery,
        portionParams: PortionParams,
        attachedData: OpaqueData?,
        patchParams: PatchParams?,
    ): DocumentFetchOutput
}
