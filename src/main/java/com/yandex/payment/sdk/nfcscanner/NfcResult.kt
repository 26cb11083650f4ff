/*
 * Card number and date, parcelable so they can travel in a fragment result.
 */
package com.yandex.payment.sdk.nfcscanner

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NfcResult(
    val cardNumber: String,
    val date: String
) : Parcelable
