package flex.network.cache.model

import flex.core.model.PatchParams

/**
 * Representation of a request and its response used for caching.
 *
 * @param path request path.
 * @param queryItems request query items.
 * @param responseHeaders response headers.
 * @param patchParams additional request control parameters.
 */
data class RequestResponseNetworkDataModel(
    private val path:String,
    private val queryItems: Map<String, String>,
    private val responseHeaders: Headers,
    private val patchParams: PatchParams?
)
