package flex.engine.state

import core.network.mapi.exception.IssueType
import flex.core.model.Document
import flex.core.query.DocumentQuery
import flex.engine.model.RenderedDocumentOrigin
import flex.loader.DocumentFetchResult

/**
 * Where an engine's document is: nothing asked yet, loading, reloading over a shown document,
 * shown, or failed. Every state but Idle names its query.
 */
sealed class DocumentState {
    abstract val query: DocumentQuery?
    abstract val fetchResult: DocumentFetchResult?

    data class Idle(
        val preview: Document?,
        override val query: DocumentQuery? = null,
    ) : DocumentState() {
        override val fetchResult: DocumentFetchResult?
            get() = preview?.let { DocumentFetchResult(it) }
    }

    /**
     * The preview, when there is one, is shown while the document loads.
     */
    data class Loading(
        override val query: DocumentQuery,
        val preview: Document?,
    ) : DocumentState() {
        override val fetchResult: DocumentFetchResult?
            get() = preview?.let { DocumentFetchResult(it) }
    }

    /**
     * A reload of a shown document: the shown one stays until the new one comes.
     */
    data class Refreshing(
        override val query: DocumentQuery,
        override val fetchResult: DocumentFetchResult,
        val retryAfterError: Boolean,
    ) : DocumentState()

    data class Rendered(
        override val query: DocumentQuery,
        override val fetchResult: DocumentFetchResult,
        val origin: RenderedDocumentOrigin? = null,
    ) : DocumentState()

    /**
     * A failed load keeps the document shown before it, if any.
     */
    data class Failed(
        override val query: DocumentQuery,
        val error: Throwable,
        val issueType: IssueType?,
        override val fetchResult: DocumentFetchResult?,
    ) : DocumentState()
}
