package com.yandex.xplat.payment.sdk

/**
 * Which backend instance served the payment, as logged with its instance id.
 */
enum class InstanceTypeForAnalytics {
    diehard
}
