/*
 * Extends the common status fields with an optional status_3ds value, which is the form the error
 * processor parses from reply bodies.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.mapJsonItem

open class DiehardStatus3dsResponse(
    status: String,
    statusCode: String?,
    statusDescription: String?,
    val status3ds: String?
) : DiehardResponse(status, statusCode, statusDescription) {
    companion object {
        private fun parseStatus3dsResponse(json: JSONItem): DiehardStatus3dsResponse {
            // Base fields are parsed first, and getOrThrow rethrows their failure inside
            // mapJsonItem, so status_3ds is read only from a body the base parse accepted.
            val diehardResponse = DiehardResponse.parse(json).getOrThrow()
            val status3ds = json.requireMap().getString("status_3ds")
            return DiehardStatus3dsResponse(diehardResponse.status, diehardResponse.statusCode, diehardResponse.statusDescription, status3ds)
        }

        fun parse(item: JSONItem): Result<DiehardStatus3dsResponse> {
            return mapJsonItem(item) {
                parseStatus3dsResponse(it)
            }
        }
    }
}
