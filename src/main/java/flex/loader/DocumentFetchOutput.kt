package flex.loader

import flex.core.model.Document
import flex.core.model.HasShared
import flex.core.model.SharedData

/**
 * What a fetch of a document or a portion of it ends with.
 */
sealed interface DocumentFetchOutput

/**
 * A fetched document with the lifetime and flags the response headers gave it.
 */
data class DocumentFetchResult(
    val document: Document,
    val lifetime: DocumentLifetime = DocumentLifetime(expiryMillis = null),
    val staleIfError: Boolean = false,
    val isScreenBroken: Boolean = false,
) : DocumentFetchOutput, HasShared {

    constructor(
        response: DocumentResponse,
        lifetime: DocumentLifetime,
        staleIfError: Boolean,
        isScreenBroken: Boolean,
    ) : this(response.document, lifetime, staleIfError, isScreenBroken)

    override val shared: SharedData
        get() = document.shared
}

data class DocumentFetchError(val error: Throwable) : DocumentFetchOutput

data class DocumentFetchCancelled(val cause: Throwable) : DocumentFetchOutput
