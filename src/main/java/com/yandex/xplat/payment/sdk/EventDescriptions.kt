package com.yandex.xplat.payment.sdk

/**
 * Human-readable descriptions that events carry next to their names.
 */
open class EventDescriptions {
    companion object {
        fun apiMethodCall(): String = "API method call"
        fun newCard(): String = "New card"
        fun sbp(): String = "SBP"
        fun googlePay(): String = "Google Pay"
        fun cash(): String = "Cash"
        fun applePay(): String = "Apple Pay"
        fun newSbpToken(): String = "New SBP token"
    }
}
