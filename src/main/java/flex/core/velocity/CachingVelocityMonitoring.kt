package flex.core.velocity

/**
 * Measures pages served from cached document parts: a pass starts with evictPage and ends with
 * cachePage, both with the pass's id.
 */
interface CachingVelocityMonitoring {
    fun evictPage(pagePath: String, openedPortionId: String)
    fun destroyCache(openedPortionId: String) = Unit
    fun cachePage(pagePath: String, openedPortionId: String, visitedDocuments: Map<String, Any?>)

    object None : CachingVelocityMonitoring {
        override fun evictPage(pagePath: String, openedPortionId: String) = Unit
        override fun cachePage(pagePath: String, openedPortionId: String, visitedDocuments: Map<String, Any?>) = Unit
    }
}
