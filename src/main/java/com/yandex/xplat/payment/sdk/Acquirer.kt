/*
 * Lists the acquirers known to the payment code: kassa and tinkoff.
 */
package com.yandex.xplat.payment.sdk

enum class Acquirer {
    kassa,
    tinkoff
}
