/*
 * Holds the base URL and prefix for a BIN info lookup.
 */
package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.bininfo.request

internal class BinInfoParams(
    val baseUrl: String,
    val prefix: String,
)
