package flex.engine.document

/**
 * The document error handler.
 */
public sealed interface DocumentErrorHandler
