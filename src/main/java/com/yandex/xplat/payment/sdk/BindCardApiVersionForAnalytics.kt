/*
 * Which card-binding API version an analytics event reports: v1 or v2.
 */
package com.yandex.xplat.payment.sdk

enum class BindCardApiVersionForAnalytics {
    v1,
    v2
}
