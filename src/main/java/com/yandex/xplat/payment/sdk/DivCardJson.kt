package com.yandex.xplat.payment.sdk

/**
 * Which JSON a DivKit card was parsed from: the one the backend sent, or the one bundled with the
 * SDK as its fallback.
 */
enum class DivCardJson {
    PRIMARY,
    PREDEFINED,
}
