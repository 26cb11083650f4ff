/*
 * Contract for turning a payment method or new card data into a tokenize response, with extra
 * headers, returned as a promise.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.XPromise

interface TokenizeService {
    fun tokenize(pmd: String, headers: MapJSONItem): XPromise<TokenizeResponse>
    fun tokenizeNewCard(data: TokenizeNewCardData, headers: MapJSONItem): XPromise<TokenizeResponse>
}
