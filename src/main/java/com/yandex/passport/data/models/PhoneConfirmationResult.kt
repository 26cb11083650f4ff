package com.yandex.passport.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The backend's answer to a phone confirmation request: a code is on its way, or the phone is
 * already confirmed.
 */
sealed class PhoneConfirmationResult : Parcelable {

    abstract val isPhoneConfirmed: Boolean

    /**
     * denyResendUntil is in milliseconds; codeLength is -1 when the backend does not say.
     */
    @Parcelize
    class CodePhoneConfirmationResult(
        val denyResendUntil: Long,
        val callingNumberTemplate: String?,
        val codeLength: Int
    ) : PhoneConfirmationResult() {
        override val isPhoneConfirmed: Boolean
            get() = false
    }

    @Parcelize
    class ConfirmedPhoneConfirmationResult : PhoneConfirmationResult() {
        override val isPhoneConfirmed: Boolean
            get() = true
    }
}
