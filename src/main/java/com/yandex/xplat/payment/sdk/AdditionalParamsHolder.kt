/*
 * Contract for a string key-value store: put records one entry and get returns all of them.
 */
package com.yandex.xplat.payment.sdk

interface AdditionalParamsHolder {
    fun put(key: String, value: String)
    fun get(): Map<String, String>
}
