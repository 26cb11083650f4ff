package com.yandex.xplat.payment.sdk

/**
 * Names of the events that describe one particular action rather than a generic info or error.
 */
abstract class SpecificEventNames {
    companion object {
        private val apiMethodCallEventName = "api_method_call"

        fun apiMethodCall(): String {
            return apiMethodCallEventName
        }
    }
}
