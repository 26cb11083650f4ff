/*
 * Callback that receives an SBP URL and its QR id.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.Uri

interface SbpCallback {
    fun onSbpUrl(sbpUrl: Uri, sbpQrId: String)
}
