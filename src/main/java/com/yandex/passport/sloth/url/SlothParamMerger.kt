/*
 * Combines the provider's web params with an origin taken from login variants into one parameter
 * map for a web page.
 */
package com.yandex.passport.sloth.url

import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.dependencies.SlothWebParamsProvider

/**
 * Merges web params from [SlothWebParamsProvider] with origin params.
 */
internal class SlothParamMerger(
    private val params: SlothParams,
    private val webParamsProvider: SlothWebParamsProvider,
) {

    /**
     * Recomputed on each read; it is empty unless the variant is an AbstractLogin with a non-null
     * origin.
     */
    private val originParams: Map<String, String>
        get() {
            val map = mutableMapOf<String, String>()
            val variant = params.variant
            if (variant is SlothVariant.AbstractLogin) {
                variant.properties.origin?.let { origin ->
                    map["origin"] = origin
                }
            }
            return map
        }

    private fun mergeParams(
        params: Map<String, String>,
        providedParams: Map<String, String>,
    ): Map<String, String> = params + providedParams

    suspend fun getMergedParams(): Map<String, String> {
        val params = webParamsProvider.getWebParams()
        // Null-valued web params are dropped before the merge, so every value in the result is
        // non-null.
        return mergeParams(params.filterValues { it != null }.mapValues { it.value!! }, originParams)
    }
}
