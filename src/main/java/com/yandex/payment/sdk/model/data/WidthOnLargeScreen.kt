/*
 * Choice between full-screen width and a compact width on large screens.
 */
package com.yandex.payment.sdk.model.data

enum class WidthOnLargeScreen {
    FULL_SCREEN_WIDTH,
    COMPACT_WIDTH,
}
