package flex.engine.document

/**
 * The document error handler.
 */
public fun interface DocumentErrorHandler {
    public fun onDocumentError(query: flex.core.query.DocumentQuery, error: Throwable)
}
