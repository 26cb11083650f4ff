package com.quarilin.ads.utils.logger.model

import kotlinx.serialization.Serializable

/**
 * Request record. The timestamp comes from the caller, as the moment the request started.
 */
@Serializable
data class MobileAdsNetworkRequestLog(
    private val timestamp: Long,
    private val method: String,
    private val url: String,
    private val headers: Map<String, String?>?,
    private val body: String?,
)
