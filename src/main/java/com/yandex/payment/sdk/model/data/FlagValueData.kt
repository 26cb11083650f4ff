/*
 * Holds optional targeting data for a flag value: key/values conditions, coverage and uids.
 */
package com.yandex.payment.sdk.model.data

internal data class FlagValueData(val conditions: List<Condition>?, val coverage: Double?, val yandexUids: List<String>?) {

    data class Condition(val key: String?, val values: List<String>?)
}
