package ru.yandex.rasp.selling

import ru.yandex.rasp.data.model.SellingProvider

/**
 * The payment service's merchant token for each provider's orders; it is what the payment screens
 * send as the Merchant.
 */
val SellingProvider.serviceToken: String
    get() = "rasp_${rawValue}_service_token"

/**
 * The Google Pay gateway key for each provider's orders.
 */
val SellingProvider.googlePayPublicKey: String
    get() = "rasp_${rawValue}_google_pay_key"
