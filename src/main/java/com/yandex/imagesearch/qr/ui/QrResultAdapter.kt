/*
 * Public contract that maps decoded content of its listed barcode types to a QrResult. findResult
 * returns null when the content gives no result.
 */
package com.yandex.imagesearch.qr.ui

import com.yandex.alicekit.core.annotations.PublicApi
import com.yandex.imagesearch.qr.BarcodeType

@PublicApi
interface QrResultAdapter {
    val supportedTypes: List<BarcodeType>
    fun findResult(barcodeType: BarcodeType, barcodeContent: String): QrResult?
}
