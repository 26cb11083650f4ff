/*
 * Decodes a JSON object into a TokenizeResult holding the pmd and psd strings; parse is the public
 * entry and hands the private fromJson to decodeJSONItem to get a Result.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

open class TokenizeResult(
    val pmd: String?,
    val psd: String?
) {
    companion object {
        private fun fromJson(json: JSONItem): TokenizeResult {
            val mapJson = json.requireMap()
            // Either key may be absent; optString then yields null and that field stays null.
            val pmd = mapJson.optString("pmd")
            val psd = mapJson.optString("psd")
            return TokenizeResult(pmd, psd)
        }

        fun parse(item: JSONItem): Result<TokenizeResult> {
            return decodeJSONItem(item, ::fromJson)
        }
    }
}
