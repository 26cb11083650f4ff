/*
 * Loads whole documents and document portions through a DocumentService, and attaches to each
 * request a payload merged from the injected extenders. A fetch first asks PrefetchStore for a
 * stored result and calls loadDocument only when it gets none. A prefetch runs its loadDocument
 * call inside PrefetchStore.execute. Portion fetches never touch PrefetchStore. Every load runs
 * with withLogContext(service) as its receiver.
 */
package flex.core.loader.network

import flex.core.model.Document
import flex.core.model.OpaqueData
import flex.core.model.PatchParams
import flex.core.query.DocumentQuery
import flex.loader.DocumentFetchOutput
import flex.loader.DocumentLoader
import flex.loader.PortionParams
import flex.logger.FlexLogger
import flex.logger.internal.LogContextReceiver
import flex.logger.internal.debug
import flex.logger.internal.lazyMetadata
import flex.logger.internal.logTag
import flex.logger.internal.metadataEntry
import flex.logger.internal.withLogContext
import flex.tag.TagRegistry

/**
 * Extenders are merged in list order on every request, so when two of them return the same payload
 * key, the later one's value is the one sent.
 */
internal class NetworkDocumentLoader(
    private val service: DocumentService,
    private val extenders: List<PayloadExtender>,
) : DocumentLoader, LogContextReceiver {

    override val logger: FlexLogger = FlexLogger(logTag(NetworkDocumentLoader::class.java.simpleName))

    /**
     * Shared body of fetch; usePassedCoroutineContext is forwarded unchanged to loadDocument.
     */
    private suspend fun loadDocumentInternal(
        query: DocumentQuery,
        document: Document?,
        prefetchDocument: Boolean,
        forceReload: Boolean,
        restoreTagsIfError: Boolean,
        tagRegistry: TagRegistry,
        usePassedCoroutineContext: Boolean
    ): DocumentFetchOutput {
        // A result already prefetched for this query is returned as is.
        PrefetchStore.take(
            query,
            forceReload,
            restoreTagsIfError,
            tagRegistry
        )?.let { return it }

        // The head request built here passes false for its last three flags, while the prefetch
        // path passes isPreload, true and useCache in those places. The given document goes both
        // to the extenders and to loadDocument.
        return with(withLogContext(service)) {
            loadDocument(
                query,
                document,
                extraPayload = extenders.formatExtraPayload(
                    document,
                    DocumentRequest.HeadParams(
                        query,
                        forceReload,
                        false,
                        false,
                        false
                    )
                ),
                tagRegistry,
                prefetchDocument,
                forceReload,
                restoreTagsIfError = restoreTagsIfError,
                usePassedCoroutineContext = usePassedCoroutineContext
            )
        }
    }

    /**
     * The load runs as the block given to PrefetchStore.execute, together with the query,
     * restoreTagsIfError and tagRegistry. No document is supplied, so the extenders receive null.
     */
    private suspend fun prefetchDocumentInternal(
        query: DocumentQuery,
        force: Boolean,
        restoreTagsIfError: Boolean,
        isPreload: Boolean,
        tagRegistry: TagRegistry,
        usePassedCoroutineContext: Boolean,
        useCache: Boolean
    ) = PrefetchStore.execute(
        query,
        restoreTagsIfError,
        tagRegistry
    ) {
        // The log metadata holds the query's path and params; retriedAfterError is left null here.
        logger.debug(
            "Prefetch of document started",
            createLogContext(query)
        )
        // Passes false where fetch passes prefetchDocument, and adds useCache and isPreload, which
        // the fetch path does not forward.
        with(withLogContext(service)) {
            loadDocument(
                query,
                null,
                extraPayload = extenders.formatExtraPayload(
                    null,
                    DocumentRequest.HeadParams(
                        query,
                        force,
                        isPreload,
                        true,
                        useCache
                    )
                ),
                tagRegistry,
                false,
                force,
                useCache,
                restoreTagsIfError,
                usePassedCoroutineContext,
                isPreload
            )
        }
    }

    /**
     * Public prefetch always marks the request as not a preload and passes false for
     * usePassedCoroutineContext.
     */
    override suspend fun prefetch(
        query: DocumentQuery,
        forceReload: Boolean,
        useCache: Boolean,
        restoreTagsIfError: Boolean,
        tagRegistry: TagRegistry
    ) = prefetchDocumentInternal(
        query,
        forceReload,
        restoreTagsIfError,
        false,
        tagRegistry,
        false,
        useCache
    )

    /**
     * Always passes false for usePassedCoroutineContext; the caller's document reaches the
     * extenders only when no prefetched result is taken.
     */
    override suspend fun fetch(
        query: DocumentQuery,
        document: Document?,
        prefetchDocument: Boolean,
        forceReload: Boolean,
        restoreTagsIfError: Boolean,
        tagRegistry: TagRegistry
    ): DocumentFetchOutput = loadDocumentInternal(
        query,
        document,
        prefetchDocument,
        forceReload,
        restoreTagsIfError,
        tagRegistry,
        false
    )

    /**
     * attachedData and patchParams are sent twice: inside the extenders' PartParams and directly
     * to loadPortion.
     */
    override suspend fun fetchPortion(
        query: DocumentQuery,
        portionParams: PortionParams,
        attachedData: OpaqueData?,
        patchParams: PatchParams?
    ): DocumentFetchOutput = with(withLogContext(service)) {
        loadPortion(
            query, portionParams, extenders.formatExtraPayload(
                null,
                DocumentRequest.PartParams(query, portionParams, attachedData, patchParams)
            ),
            attachedData, patchParams
        )
    }

    /**
     * Lazy log metadata made of the query path, the query params and a retriedAfterError entry
     * that is null unless the caller gives it.
     */
    private fun createLogContext(
        query: DocumentQuery,
        retriedAfterError: Boolean? = null
    ) = lazyMetadata(
        "queryPath" to query.path,
        "queryParams" to query.params,
        metadataEntry(
            "retriedAfterError",
            retriedAfterError
        )
    )
}
