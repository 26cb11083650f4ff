/*
 * Converts TrustedURLInfo entries into a TrustedUrl array, keeping each url, its tags and order.
 */
@file:JvmName("WebViewFragmentKt")

package com.yandex.payment.sdk.ui.common

import com.yandex.xplat.payment.sdk.TrustedURLInfo

internal fun List<TrustedURLInfo>.toTrustedUrls(): Array<TrustedUrl> {
    return map {
        TrustedUrl(it.url, it.tags)
    }.toTypedArray()
}
