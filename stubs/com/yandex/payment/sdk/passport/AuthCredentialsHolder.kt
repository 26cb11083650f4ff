// Stand-in for the payment SDK's sign-in adapter module, which can't be had here: the payment
// service's own client credentials are not in this tree, so these name the stand-in client.
package com.yandex.payment.sdk.passport

object AuthCredentialsHolder {

    fun defaultCredentials(): AuthCredentials = AuthCredentials("payment-sdk", "payment-sdk-secret")

    fun testCredentials(): AuthCredentials = AuthCredentials("payment-sdk-test", "payment-sdk-test-secret")
}
