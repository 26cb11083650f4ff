/*
 * Parses a card binding response, taking the binding id from the id field of the nested binding
 * object.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.JSONItemKind
import com.yandex.xplat.common.JSONParsingError
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem
import com.yandex.xplat.common.undefinedToNull

open class NewCardBindingResponse(
    val bindingId: String
) {

    companion object {
        fun parse(json: JSONItem): Result<NewCardBindingResponse> = json.decodeJSONItem {
            val map = it.requireMap()
            val binding = map.tryGetMap("binding")
            val bindingId = getRequiredString(map, binding, "id")
            return@decodeJSONItem NewCardBindingResponse(bindingId)
        }

        /**
         * undefinedToNull turns an absent or undefined entry into null, which throws
         * mapTryGetFailed naming item, the outer map, not the nested one. A present value that is
         * not a string fails in requireString instead.
         */
        private fun getRequiredString(item: JSONItem, json: Map<String, JSONItem>, name: String): String {

            val value = undefinedToNull(
                json[name]
            )
            if (value == null) {
                throw JSONParsingError.mapTryGetFailed(item, name, JSONItemKind.string)
            }
            return value.requireString().value
        }
    }
}
