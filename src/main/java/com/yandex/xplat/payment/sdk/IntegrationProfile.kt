/*
 * Parses an integration profile whose diehard instance id and API URL are both optional strings.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

class IntegrationProfile(val diehardInstanceId: String?, val diehardApiUrl: String?) {
    companion object {
        /**
         * The item must be a map, but both fields are read with getString into nullable
         * properties, so neither key is required here.
         */
        internal fun parseIntegrationProfile(json: JSONItem): IntegrationProfile {
            val map = json.requireMap()
            return IntegrationProfile(
                diehardInstanceId = map.getString("diehard_instance_id"),
                diehardApiUrl = map.getString("diehard_api_url")
            )
        }

        internal fun parseResult(item: JSONItem): Result<IntegrationProfile> = decodeJSONItem(item, ::parseIntegrationProfile)
    }
}
