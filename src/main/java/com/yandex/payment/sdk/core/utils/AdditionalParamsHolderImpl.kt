/*
 * Stores extra string parameters in a concurrent map. put overwrites an existing key, and get
 * returns a copy, so later puts never change a map already returned.
 */
package com.yandex.payment.sdk.core.utils

import com.yandex.xplat.payment.sdk.AdditionalParamsHolder
import java.util.concurrent.ConcurrentHashMap

internal class AdditionalParamsHolderImpl : AdditionalParamsHolder {

    private val params = ConcurrentHashMap<String, String>()

    private val paramsView: Map<String, String> = params

    override fun put(key: String, value: String) {
        params[key] = value
    }

    override fun get(): Map<String, String> {
        return paramsView.toMap()
    }
}
