/*
 * Parses a device payment challenge from JSON. fromJson reads the method and payment_method_id
 * strings from a map, and parse runs it inside decodeJSONItem so the caller gets a Result.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

internal class DeviceChallenge(
    method: String,
    val paymentMethodId: String
): MobilePaymentChallenge(method) {

    companion object {
        private fun fromJson(json: JSONItem): DeviceChallenge {
            val jsonMap = json.requireMap()
            return DeviceChallenge(
                jsonMap.tryGetString("method"),
                jsonMap.tryGetString("payment_method_id")
            )
        }

        fun parse(item: JSONItem): Result<DeviceChallenge> {
            return decodeJSONItem(item) { fromJson(it) }
        }
    }
}
