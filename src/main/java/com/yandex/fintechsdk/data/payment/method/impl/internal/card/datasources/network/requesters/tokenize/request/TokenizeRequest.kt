/*
 * Describes a POST to v2/tokenize that sends raw card fields together with the tokenization
 * context from the verification start. Only baseUrl varies by caller; method, path and name are
 * fixed, and body is rebuilt from the held card on every read.
 */
package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.tokenize.request

import com.yandex.fintechsdk.core.network.api.request.Request
import com.yandex.fintechsdk.core.network.api.request.RestMethod
import com.yandex.fintechsdk.data.payment.method.api.model.NewCardData
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

internal class TokenizeRequest(
    override val baseUrl: String,
    private val card: NewCardData,
    private val tokenizationContext: JsonObject,
) : Request() {

    override val method: RestMethod = RestMethod.POST

    override val path: String = "v2/tokenize"

    override val name: String = "tokenize"

    /**
     * A two digit year goes out with "20" before it; a card without a CVN sends no "cvn" key.
     */
    override val body: JsonObject
        get() = buildJsonObject {
            put("method", PAYMENT_METHOD_CARD)
            putJsonObject("data") {
                // The PAN goes out exactly as the card holds it, with no formatting here.
                put("pan", card.cardNumber)
                put("expiration_year", card.expirationYear.let { if (it.length == 2) "20$it" else it })
                // A month "3" becomes "03"; "12" and longer values pass unchanged.
                put("expiration_month", card.expirationMonth.padStart(2, '0'))
                card.cvn?.let { put("cvn", it) }
            }
            // The context goes back verbatim at the top level, beside data rather than inside it.
            put("context", tokenizationContext)
        }

    private companion object {
        const val PAYMENT_METHOD_CARD = "card"
    }
}
