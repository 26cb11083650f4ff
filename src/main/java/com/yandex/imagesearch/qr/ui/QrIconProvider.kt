/*
 * Supplies the drawable resource id used as the QR icon.
 */
package com.yandex.imagesearch.qr.ui

import androidx.annotation.DrawableRes

interface QrIconProvider {
    @get:DrawableRes
    val iconRes: Int
}
