/*
 * Serializable response carrying one card as a kotlinx JSON tree.
 */
package com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.network.requesters.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

@Serializable
internal class GetTransportBannerResponseDto(val card: JsonObject) {
    /**
     * Re-parses the card's JSON text into an org.json object.
     */
    fun toJsonObject(): JSONObject = JSONObject(card.toString())
}
