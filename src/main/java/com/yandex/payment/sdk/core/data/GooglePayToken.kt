package com.yandex.payment.sdk.core.data

/**
 * The Google Pay payment token, Base64-encoded.
 */
class GooglePayToken(val value: String)
