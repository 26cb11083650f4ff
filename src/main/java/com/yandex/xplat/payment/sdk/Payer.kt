package com.yandex.xplat.payment.sdk

/**
 * The paying user: the OAuth token authorizes backend calls, the e-mail receives the receipt.
 */
open class Payer(
    val oauthToken: String? = null,
    val uid: String? = null,
    val email: String? = null,
    val phone: String? = null
) {
    fun payerToken(): String? = oauthToken

    fun payerEmail(): String? = email
}
