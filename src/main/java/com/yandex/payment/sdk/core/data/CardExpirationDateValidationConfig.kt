package com.yandex.payment.sdk.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * isEndless accepts cards without an expiration date. The minimum date is checked only when both
 * year and month are set.
 */
@Parcelize
class CardExpirationDateValidationConfig(
    val isEndless: Boolean = false,
    val minExpirationYear: Int? = null,
    val minExpirationMonth: Int? = null,
    val errorMessage: String? = null
) : Parcelable {
    companion object {
        val default = CardExpirationDateValidationConfig()
    }
}
