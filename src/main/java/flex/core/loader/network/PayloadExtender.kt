package flex.core.loader.network

import flex.core.model.Document

/**
 * Extends payload to be sent to the server with extra parameters.
 */
fun interface PayloadExtender {

    /**
     * Builds the actual content of the extension.
     */
    @Throws
    fun buildPayload(document: Document?): Map<Any?, Any?>

    /**
     * Builds the payload with access to the request; by default delegates to [buildPayload].
     */
    @Throws
    suspend fun extendPayload(document: Document?, request: Request): Map<Any?, Any?> {
        // The default ignores [request]; override this method when the payload depends on it.
        return buildPayload(document)
    }
}
