package com.quarilin.ads.utils.logger.model

import kotlinx.serialization.Serializable

/**
 * Response record. The timestamp is the moment the log was written, and every other field may be
 * null.
 */
@Serializable
data class MobileAdsNetworkResponseLog(
    private val timestamp: Long,
    private val statusCode: Int?,
    private val headers: Map<String, String?>?,
    private val body: String?,
)
