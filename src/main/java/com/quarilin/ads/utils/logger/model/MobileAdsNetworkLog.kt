package com.quarilin.ads.utils.logger.model

import kotlinx.serialization.Serializable

/**
 * Pairs one request with its response. The response is null when writeLog got no response data.
 */
@Serializable
data class MobileAdsNetworkLog(
    private val request: MobileAdsNetworkRequestLog,
    private val response: MobileAdsNetworkResponseLog?,
)
