/*
 * Reads the document-cache-control header, lowercased and split by the shared parser into
 * key=value pairs and bare directives, into cache settings, and attaches the document-cache-label
 * header as read; returns null when the control header is absent.
 */
package flex.network.cache.parsing

import flex.network.cache.model.Headers
import flex.network.cache.utils.parse
import java.util.Locale

data class CacheControlHeaderData(
    val allowCache: Boolean,
    val freshTime: Double?,
    val staleTime: Double?,
    val cacheModes: Set<CacheMode>,
    
    val cacheLabel: String?,
) {
    companion object {
        /**
         * Example: 'Allow-Cache, fresh-time=60, stale-time=soon, cache-mode=disk|tape' yields
         * allowCache true, freshTime 60.0, staleTime null, cacheModes {DISK}.
         */
        fun fromHeaders(headers: Headers): CacheControlHeaderData? {
            val documentCacheControlHeader = headers.getHeader("document-cache-control") ?: return null
            val cacheLabel = headers.getHeader("document-cache-label")

            val compositeHeader = documentCacheControlHeader.lowercase(Locale.ROOT).parse()
            val keyValues = compositeHeader.keyValues
            val directives = compositeHeader.directives

            val allowCache = "allow-cache" in directives

            val staleTime = keyValues["stale-time"]?.toDoubleOrNull()
            val freshTime = keyValues["fresh-time"]?.toDoubleOrNull()
            // Mode names other than the two known ones are dropped, and a missing key gives an
            // empty set.
            val cacheMode = keyValues["cache-mode"]?.split("|")?.mapNotNull {
                when (it) {
                    "in-memory" -> CacheMode.IN_MEMORY
                    "disk" -> CacheMode.DISK
                    else -> null
                }
            }?.toSet() ?: setOf()

            return CacheControlHeaderData(allowCache, freshTime, staleTime, cacheMode, cacheLabel)
        }
    }
}
