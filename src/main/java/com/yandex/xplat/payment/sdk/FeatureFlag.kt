/*
 * Reads one name and value flag from a JSON map. If the cast or a field read throws a
 * RuntimeException, it returns null instead of throwing, so callers can skip bad entries.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.MapJSONItem

class FeatureFlag(val name: String, val value: String) {
    companion object {
        fun fromJson(item: JSONItem): FeatureFlag? {
            return try {
                FeatureFlag(
                    (item as MapJSONItem).tryGetString("name"),
                    item.tryGetString("value"),
                )
            } catch (ex: RuntimeException) {
                null
            }
        }
    }
}
