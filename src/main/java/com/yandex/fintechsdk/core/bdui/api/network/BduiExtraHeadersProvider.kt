/*
 * Supplies extra headers as a map of string names to string values.
 */
package com.yandex.fintechsdk.core.bdui.api.network

interface BduiExtraHeadersProvider {
    fun getExtraHeaders(): Map<String, String>
}
