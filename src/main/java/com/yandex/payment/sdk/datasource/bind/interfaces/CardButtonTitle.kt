/*
 * The two titles the card action button can show.
 */
package com.yandex.payment.sdk.datasource.bind.interfaces

internal enum class CardButtonTitle {
    ShowNext,
    ShowProcess,
}
