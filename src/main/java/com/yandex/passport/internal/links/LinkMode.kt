/*
 * Maps each exact deep link path to the handling mode it selects.
 */
package com.yandex.passport.internal.links

internal enum class LinkMode(val path: String) {
    AUTH_QR("/am/push/qrsecure"),
    AUTH_QR_WITHOUT_QR("/am/pssp/browser/account"),
    PAY_URL("/open-payment")
}
