/*
 * Parses JSON entries that describe a URL with optional string tags; parseList turns a nullable
 * list of items into the entries that decode, dropping the failures and returning an empty list
 * for null.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

open class TrustedURLInfo(
    val url: String,
    val tags: List<String>
) {
    companion object {
        private fun fromJson(json: JSONItem): TrustedURLInfo {
            val mapJson = json.requireMap()
            val url = mapJson.requireString("url")
            // A missing tags array yields an empty list; each element must be a string item, whose
            // value the second map unwraps.
            val tags = mapJson.optArray("tags")?.map { it.requireString() }?.map { it.value } ?: listOf()
            return TrustedURLInfo(url, tags)
        }

        fun parse(item: JSONItem): Result<TrustedURLInfo> {
            return decodeJSONItem(item, ::fromJson)
        }

        // Items that fail to parse are skipped
        fun parseList(json: List<JSONItem>?): List<TrustedURLInfo> {
            if (json == null) {
                return listOf()
            }
            val result = mutableListOf<TrustedURLInfo>()
            // Input order is kept; for example, three items where the second lacks url give a
            // two-entry list.
            json.forEach {
                val item = TrustedURLInfo.parse(it)
                if (item.isSuccess) {
                    result.add(item.value)
                }
            }
            return result
        }
    }

}
