package com.yandex.xplat.payment.sdk

import com.yandex.payment.sdk.core.data.OrderDetails
import com.yandex.xplat.common.XPromise

/**
 * Pays through the Google Pay sheet; the promise gives the payment token.
 */
interface GooglePayProcessing {
    fun payPromise(orderDetails: OrderDetails): XPromise<String>
}
