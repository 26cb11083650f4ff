/*
 * Describes an authenticated POST to the transport banner endpoint. The device language and DivKit
 * version go in headers, and the banner type plus the optional card id go in the JSON body.
 */
package com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.network.requesters.request

import com.yandex.fintechsdk.core.network.api.model.Header
import com.yandex.fintechsdk.core.network.api.request.Request
import com.yandex.fintechsdk.core.network.api.request.RestMethod
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.Locale

internal class GetTransportBannerRequest(
    private val bannerType: String,
    private val divKitVersion: String,
    private val lastUsedCardId: String?,
) : Request({ configure() }) {

    override val method: RestMethod = RestMethod.POST

    override val path: String = "v2/banner/transport"

    override val name: String = "get_transport_banner"

    override val headers: Map<String, String>
        get() = mapOf(
            Header.AcceptLanguage.key to Locale.getDefault().language,
            Header.DivkitVersion.key to divKitVersion,
        )

    override val body: JsonObject
        get() = buildJsonObject {
            put("banner_type", bannerType)
            // When no card id is known, the key is left out entirely rather than sent as null.
            if (lastUsedCardId != null) {
                put("last_used_card_id", lastUsedCardId)
            }
        }

    private companion object {
        fun Request.Configuration.configure() {
            setAuthRequired(true)
        }
    }
}
