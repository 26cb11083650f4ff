/*
 * Supplies extra queries as a map of string names to string values.
 */
package com.yandex.fintechsdk.core.bdui.api.network

interface BduiExtraQueriesProvider {
    fun getExtraQueries(): Map<String, String>
}
