/*
 * Parcelable merchant identity, carried as a single service token string.
 */
package com.yandex.payment.sdk.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Merchant(
    val serviceToken: String
) : Parcelable
