/*
 * Public type that QrResultAdapter.findResult returns for recognized barcode content.
 */
package com.yandex.imagesearch.qr.ui

import com.yandex.alicekit.core.annotations.PublicApi

@PublicApi
class QrResult {
    val text: String get() = throw NullPointerException()
}
