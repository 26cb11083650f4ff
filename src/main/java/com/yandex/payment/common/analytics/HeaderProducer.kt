/*
 * Returns a list of header strings for a given kind.
 */
package com.yandex.payment.common.analytics

interface HeaderProducer {
    fun getHeaders(kind: String): List<String>
}
