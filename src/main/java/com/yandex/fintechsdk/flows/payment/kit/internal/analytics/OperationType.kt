/*
 * Pairs each operation kind with a lowercase string value.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

internal enum class OperationType(val type: String) {
    PAYMENT(type = "payment"),
    VERIFICATION(type = "verification"),
}
