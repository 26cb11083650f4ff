package com.yandex.payment.sdk.core.data

/**
 * The card networks the Google Pay sheet offers, as Google Pay names them ("VISA", "MASTERCARD").
 */
class GooglePayAllowedCardNetworks(val networks: List<String>)
