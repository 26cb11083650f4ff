package com.yandex.payment.divkit.cvv_confirm

import android.os.Parcelable
import com.yandex.payment.sdk.core.data.PaymentMethod
import kotlinx.parcelize.Parcelize

/**
 * What the CVV screen confirms: a challenge for the card named by its payment system and last
 * digits, or a stored card to pay with once its CVV is typed.
 */
internal sealed interface CvvScreenArguments : Parcelable {

    @Parcelize
    class Challenge(
        val checkoutOrder: Int,
        val paymentSystem: String,
        val account: String,
    ) : CvvScreenArguments

    @Parcelize
    class ForceCvv(val card: PaymentMethod.Card) : CvvScreenArguments
}
