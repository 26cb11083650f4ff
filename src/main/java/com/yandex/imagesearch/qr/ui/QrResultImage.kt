/*
 * Sealed base for the kinds of image a QR result can show.
 */
package com.yandex.imagesearch.qr.ui

sealed class QrResultImage
