package flex.engine.document

import flex.core.model.Document
import flex.loader.DocumentFetchResult

/**
 * This interface is used to convert a [Document] to [DocumentFetchResult].
 */
internal fun interface DocumentConverter {
    fun convert(document: Document): DocumentFetchResult
}

/**
 * Default converter wraps the document as it is and adds nothing to the result.
 */
internal fun defaultDocumentConverter() = DocumentConverter { document ->
    DocumentFetchResult(document)
}
