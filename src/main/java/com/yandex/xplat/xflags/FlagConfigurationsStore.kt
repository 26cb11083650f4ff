/*
 * Contract for asynchronously loading the flag configurations response.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.XPromise

interface FlagConfigurationsStore {
    fun loadConfigurations(): XPromise<FlagsResponse>
}
