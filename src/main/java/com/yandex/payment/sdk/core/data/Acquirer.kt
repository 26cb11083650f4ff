/*
 * Enumerates two acquirer values; the constant names are lowercase, so name and valueOf work with
 * lowercase strings.
 */
package com.yandex.payment.sdk.core.data

enum class Acquirer {
    kassa, tinkoff
}
