package com.yandex.payment.sdk.core.data

import android.net.Uri

/**
 * Where the user confirms an SBP binding in the bank's app, and the QR code id it belongs to.
 */
data class SbpProcessingData(
    val redirectUrl: Uri,
    val qrcId: String
)
