package flex.loader

/**
 * Names one portion of a paged document: the page token the server gave and where the portion
 * goes.
 */
data class PortionParams(
    val pageToken: String?,
    val sectionId: String? = null,
    val params: Map<String, Any?> = emptyMap(),
)
