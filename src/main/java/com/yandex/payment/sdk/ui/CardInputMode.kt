/*
 * Two modes that a card input exposes through its mode property.
 */
package com.yandex.payment.sdk.ui

internal enum class CardInputMode {
    BindOnly,
    PayAndBind
}
