/*
 * Closed, parcelable set of SBP operations, so one can be put into a Bundle or Intent; only token
 * binding carries data, an optional redirect URL.
 */
package com.yandex.payment.common.sbp

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * SBP operations.
 */
internal sealed class SbpOperation : Parcelable {
    @Parcelize
    data class BindSbpToken(
        val redirectUrl: String?
    ) : SbpOperation()

    @Parcelize
    object NewTokenPay : SbpOperation()

    @Parcelize
    object Pay : SbpOperation()
}
