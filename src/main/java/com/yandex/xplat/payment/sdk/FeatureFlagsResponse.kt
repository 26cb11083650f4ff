/*
 * Builds the flag list from a JSON map's flags array and drops any entry FeatureFlag.fromJson
 * returns null for. exp_boxes is read as a string and defaults to empty.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.MapJSONItem

class FeatureFlagsResponse(val flags: List<FeatureFlag>, val expBoxes: String) {
    companion object {
        fun fromJson(item: JSONItem): FeatureFlagsResponse {
            val flags: MutableList<FeatureFlag> = mutableListOf()

            // A non-map item fails this cast, and nothing here catches it, unlike failures on
            // single flags.
            val flagsArray = (item as MapJSONItem).tryGetArray("flags")
            val expBoxes = item.getStringOrDefault("exp_boxes", "")
            
            for (flagItem in flagsArray) {
                FeatureFlag.fromJson(flagItem)?.let { flags.add(it) }
            }
            
            return FeatureFlagsResponse(flags, expBoxes)
        }
    }
}
