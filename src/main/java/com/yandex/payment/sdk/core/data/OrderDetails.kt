package com.yandex.payment.sdk.core.data

import java.math.BigDecimal

/**
 * What the Google Pay sheet shows: either the order's fields, from which the request is built, or
 * a whole PaymentDataRequest JSON made by the host app.
 */
sealed class OrderDetails {
    class Strict(
        val currency: String,
        val amount: BigDecimal?,
        val label: String? = null,
        val priceStatus: String? = null
    ) : OrderDetails()

    class Json(val json: String) : OrderDetails()
}
