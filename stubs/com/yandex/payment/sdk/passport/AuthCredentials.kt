// Stand-in for the payment SDK's sign-in adapter module, which can't be had here: the client id
// and secret the token exchange is made for.
package com.yandex.payment.sdk.passport

data class AuthCredentials(val clientId: String, val clientSecret: String)
