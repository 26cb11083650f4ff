package com.yandex.passport.api

/**
 * What the host needs to finish a payment authorization in a browser.
 */
interface PassportPaymentAuthArguments {
    val paymentAuthUrl: String
    val paymentAuthContextId: String
    val paymentAuthRedirectUrls: List<String>
}
