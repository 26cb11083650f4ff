/*
 * Parses a tokenize response into its id and a TokenizeResult.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

public class TokenizeResponse(
    private val id: String,
    public val result: TokenizeResult
) {
    companion object {
        private fun parseResponse(json: JSONItem): TokenizeResponse {
            // The id is read with tryGetString. The result is parsed by TokenizeResult, and
            // getOrThrow throws if that parse fails.
            val map = json.requireMap()
            return TokenizeResponse(
                map.tryGetString("id"),
                TokenizeResult.parse(map.tryGet("result")).getOrThrow()
            )
        }

        /**
         * Wraps parseResponse with decodeJSONItem to return a Result.
         */
        internal fun parse(item: JSONItem): Result<TokenizeResponse> =
            decodeJSONItem(item, ::parseResponse)
    }
}
