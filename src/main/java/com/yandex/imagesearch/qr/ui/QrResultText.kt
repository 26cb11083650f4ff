/*
 * A text value of a QR result, with an optional action that defaults to null.
 */
package com.yandex.imagesearch.qr.ui

data class QrResultText @JvmOverloads constructor(
    val value: String,
    val optionalAction: QrAction? = null
)
