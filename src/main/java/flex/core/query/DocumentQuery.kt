package flex.core.query

/**
 * Names a document on the server: the path of the screen with its query params and request body.
 */
data class DocumentQuery(
    val path: String,
    val params: Map<String, Any> = emptyMap(),
    val body: Map<String, Any>? = null,
)
