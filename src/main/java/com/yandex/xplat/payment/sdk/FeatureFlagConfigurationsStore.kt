/*
 * Persists a raw feature flag response and finishes the promise once the save is done.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.XPromise

interface FeatureFlagConfigurationsStore {
    fun save(storeRawResponse: JSONItem): XPromise<Unit>
}
