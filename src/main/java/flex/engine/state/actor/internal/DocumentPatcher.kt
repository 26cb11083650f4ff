package flex.engine.state.actor.internal

import flex.core.model.Document
import flex.core.model.PatchParams
import flex.core.query.DocumentQuery

/**
 * Changes a document as it is loaded: a fetched document against the shown one, a failed load's
 * document, or a document with one of its parts.
 */
interface DocumentPatcher {

    /**
     * Null leaves the new document as it came.
     */
    suspend fun patchDocument(
        oldDocument: Document,
        newDocument: Document,
        patchParams: PatchParams,
        scope: CommandScope,
    ): Document?

    suspend fun patchDocumentFailure(
        query: DocumentQuery,
        document: Document,
        error: Throwable,
        patchParams: PatchParams,
        scope: CommandScope,
    ): Document = document

    suspend fun patchPart(
        document: Document,
        partDocument: Document,
        params: PatchParams,
        scope: CommandScope,
    ): Document = document
}
