/*
 * Parses the backend's init-verification JSON into a required tokenization context map and an
 * optional integration profile.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class InitVerificationResponse(
    val tokenizationContext: MapJSONItem,
    val integrationProfile: IntegrationProfile?
) {
    companion object {
        internal fun parseInitVerificationResponse(json: JSONItem): InitVerificationResponse {
            val map = json.requireMap()
            // tokenization_context is mandatory and must be a map, unlike in InitPaymentResponse
            // where it is optional.
            val tokenizationContext = map.tryGet("tokenization_context").requireMap()
            val integrationProfile = map.get("integration_profile")?.asMap()
            return InitVerificationResponse(
                tokenizationContext = tokenizationContext,
                integrationProfile = integrationProfile?.let {
                    // A present integration_profile that fails to parse throws through getOrThrow;
                    // an absent one stays null.
                    IntegrationProfile.parseResult(it).getOrThrow()
                }
            )
        }

        internal fun parseResult(item: JSONItem): Result<InitVerificationResponse> = decodeJSONItem(item, ::parseInitVerificationResponse)
    }
}
