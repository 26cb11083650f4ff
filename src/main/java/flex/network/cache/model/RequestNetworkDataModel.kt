package flex.network.cache.model

import flex.core.model.PatchParams

/**
 * Representation of a request used for caching.
 *
 * @param path request path.
 * @param queryItems request query items.
 * @param patchParams additional request control parameters.
 */
data class RequestNetworkDataModel(
    val path: String = "",
    val queryItems: Map<String, String> = mapOf(),
    private val patchParams: PatchParams? = null
)
