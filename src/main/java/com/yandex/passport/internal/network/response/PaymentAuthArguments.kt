/*
 * Parcelable holder for a payment authorization URL, its context id and its redirect URLs;
 * parcelize generates its parcel code.
 */
package com.yandex.passport.internal.network.response

import android.os.Parcelable
import com.yandex.passport.api.PassportPaymentAuthArguments
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentAuthArguments(
    override val paymentAuthUrl: String,
    override val paymentAuthContextId: String,
    override val paymentAuthRedirectUrls: List<String>,
) : PassportPaymentAuthArguments, Parcelable
