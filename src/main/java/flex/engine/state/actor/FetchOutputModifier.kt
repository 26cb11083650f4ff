/*
 * Runs a fetched document through the loading actor's patchers. It returns the same fetch result
 * with only the document replaced.
 */
package flex.engine.state.actor

import flex.core.model.Document
import flex.core.model.PatchParams
import flex.core.query.DocumentQuery
import flex.engine.patcher.DocumentModifyPatchParams
import flex.engine.state.actor.internal.patchDocument
import flex.loader.DocumentFetchResult

internal class FetchOutputModifier(
    private val actor: DocumentLoadingActor,
    private val currentDocument: Document?,
    private val query: DocumentQuery,
    private val patchParams: List<PatchParams>
) {

    suspend operator fun invoke(result: DocumentFetchResult): DocumentFetchResult {
        // With no current document, the fetched document serves as both old and new. A
        // DocumentModifyPatchParams for this query always comes first, ahead of the caller's
        // params.
        val patched = patchDocument(
            oldDocument = currentDocument ?: result.document,
            newDocument = result.document,
            defaultDocument = result.document,
            documentPatchers = actor.patchers,
            documentPatchParams = listOf(DocumentModifyPatchParams(query)) + patchParams,
            context = actor.dispatcher,
            commandChannel = actor.engineContext.commandChannel,
            logContextReceiver = actor
        )
        return result.copy(document = patched)
    }
}
