package flex.core.loader.network

import flex.core.query.DocumentQuery

/**
 * Document error handler
 */
public interface DocumentServiceErrorHandler {

    /**
     * Handle document parse error
     *
     * @param query Query
     * @param requestId Request id
     * @param throwable Throwable
     */
    public fun handleDocumentParseError(
        query: DocumentQuery,
        requestId: String,
        throwable: Throwable,
    )

    /**
     * Handle document request error
     *
     * @param query Query
     * @param requestId Request id
     * @param throwable Throwable
     * @param responseCode Response code
     */
    public fun handleDocumentRequestError(
        query: DocumentQuery,
        requestId: String,
        throwable: Throwable,
        responseCode: Int?,
    )
}
