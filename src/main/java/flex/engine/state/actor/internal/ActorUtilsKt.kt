package flex.engine.state.actor.internal

import flex.command.CommandChannel
import flex.core.model.Document
import flex.core.model.PartDocument
import flex.core.model.PatchParams
import flex.core.query.DocumentQuery
import flex.core.velocity.CachingVelocityMonitoring
import flex.feature.velocity.shared.VelocityInfoSharedData
import flex.loader.DocumentFetchResult
import flex.logger.internal.LogContextReceiver
import flex.logger.internal.log
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.coroutines.CoroutineContext

/**
 * If both [documentPatchers] and [documentPatchParams] are not empty,
 * apply all patchers from [documentPatchers] for each of the patch params from [documentPatchParams].
 *
 * If [documentPatchers] or [documentPatchParams] is empty, or no patcher produced a document,
 * return [defaultDocument].
 */
suspend fun patchDocument(
    oldDocument: Document,
    newDocument: Document,
    defaultDocument: Document,
    documentPatchers: List<DocumentPatcher>,
    documentPatchParams: List<PatchParams>,
    context: CoroutineContext,
    commandChannel: CommandChannel,
    logContextReceiver: LogContextReceiver?
): Document {
    // This early return also skips the switch to context.
    if (documentPatchers.isEmpty() || documentPatchParams.isEmpty()) {
        return defaultDocument
    }
    return withContext(context) {
        var resultDocument: Document? = null
        for (patchParams in documentPatchParams) {
            for (patcher in documentPatchers) {
                logContextReceiver?.log {
                    "Apply document patcher $patcher \n with params $patchParams \n " +
                            "oldDocument $oldDocument \n"
                }
                // Each patcher receives the original oldDocument and newDocument rather than the
                // previous result, so every non-null result replaces resultDocument; the value kept
                // comes from the last patcher that produced a document.
                resultDocument = patcher.patchDocument(
                    oldDocument,
                    newDocument,
                    patchParams,
                    CommandScopeImpl(commandChannel, logContextReceiver)
                ) ?: resultDocument
            }
        }
        // resultDocument is null only if no patcher call produced a document.
        resultDocument ?: defaultDocument
    }
}

/**
 * If both [documentPatchers] and [documentPatchParams] are not empty,
 * apply all patchers from [documentPatchers] for each of the patch params from [documentPatchParams] to [document].
 *
 * If [documentPatchers] or [documentPatchParams] is empty, return [document] as is.
 */
suspend fun patchDocumentError(
    query: DocumentQuery,
    document: Document,
    error: Throwable,
    documentPatchers: List<DocumentPatcher>,
    documentPatchParams: List<PatchParams>,
    context: CoroutineContext,
    commandChannel: CommandChannel,
    logContextReceiver: LogContextReceiver? = null
): Document {
    if (documentPatchers.isEmpty() || documentPatchParams.isEmpty()) {
        return document
    }
    return withContext(context) {
        var resultDocument = document
        for (patchParams in documentPatchParams) {
            for (patcher in documentPatchers) {
                logContextReceiver?.log {
                    "Apply document patcher error $patcher \n for error $error \n " +
                            "with params $patchParams \n to document $document \n"
                }
                // Results are chained: each patcher receives the document produced by the one
                // before, across all params in order.
                resultDocument =
                    patcher.patchDocumentFailure(
                        query,
                        resultDocument,
                        error,
                        patchParams,
                        CommandScopeImpl(commandChannel, logContextReceiver)
                    )
            }
        }
        resultDocument
    }
}

/**
 * Applies the cached document parts to the loaded document, running the patchers in reverse order.
 */
suspend fun patchWithCacheParts(
    loadResult: DocumentFetchResult,
    pagePath: String,
    documentPatchers: List<DocumentPatcher>,
    cachingVelocityMonitoring: CachingVelocityMonitoring?,
    cachedDocumentParts: List<PartDocument>,
    commandChannel: CommandChannel
): DocumentFetchResult {
    // With no cached parts, monitoring is never touched and no id is created.
    if (cachedDocumentParts.isEmpty()) return loadResult

    // This one id ties together the eviction, the cache-destroy command scopes and the final
    // cachePage call for this pass.
    val openedPortionId = UUID.randomUUID().toString()

    cachingVelocityMonitoring?.evictPage(
        pagePath,
        openedPortionId
    )

    var resultDocument = loadResult.document

    // Every cached part runs through all patchers, last patcher first, and each call receives the
    // document produced by the previous one.
    cachedDocumentParts.forEach { cachedPortion ->
        documentPatchers.asReversed().forEach { documentPatcher ->
            val partDocument = documentPatcher.patchPart(
                resultDocument, cachedPortion.document,
                cachedPortion.params,
                CacheDestroyCommandScope(
                    CommandScopeImpl(commandChannel),
                    openedPortionId,
                    cachingVelocityMonitoring
                )
            )

            resultDocument = partDocument
        }
    }

    // visitedDocuments is read from the document as loaded, not from the patched resultDocument.
    cachingVelocityMonitoring?.let { monitoring ->
        val visitedDocuments = (loadResult.document.shared
            .getSlice(VelocityInfoSharedData::class) as? VelocityInfoSharedData)
            ?.visitedDocuments
            ?: emptyMap()

        monitoring.cachePage(
            pagePath,
            openedPortionId,
            visitedDocuments
        )
    }

    return loadResult.copy(document = resultDocument)
}
