package com.yandex.xplat.payment.sdk

/**
 * Which NSPK list to fetch: banks that pay by QR, or banks that bind SBP subscriptions.
 */
enum class NspkMembersSource {
    qr,
    sub
}
