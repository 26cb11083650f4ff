package com.yandex.fintechsdk.flows.payment.kit.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the additional verification of a card is started by.
 */
sealed class VerificationParams : Parcelable {

    @Parcelize
    data class ByBindingId(val bindingId: String?) : VerificationParams()

    @Parcelize
    data class ByVerificationToken(val verificationToken: String?) : VerificationParams()
}
