/*
 * Reads cache freshness and two boolean flags from response headers.
 */
package flex.network.cache.parsing

import flex.network.cache.model.Headers

internal fun getFreshTimeMillis(headers: Headers): Long? {
    // Seconds become truncated millis, e.g. 1.5 gives 1500; the result is null if the header or
    // fresh-time is missing or not numeric.
    return CacheControlHeaderData.fromHeaders(headers)?.freshTime?.secondsToMillis()
}

internal fun isScreenBroken(headers: Headers): Boolean {
    // Only an exact 'true' after trimming counts, so 'TRUE' gives false.
    return headers.getHeader("X-Screen-Is-Broken")?.trim() == "true"
}

internal fun isStaleIfError(headers: Headers): Boolean {
    return headers.getHeader("Document-Stale-If-Error")?.trim() == "true"
}

private fun Double.secondsToMillis() = (this * 1000).toLong()

private val emptyCacheControl = CacheControlHeaderData(
    allowCache = false,
    freshTime = null,
    staleTime = null,
    cacheModes = emptySet(),
    cacheLabel = null,
)
