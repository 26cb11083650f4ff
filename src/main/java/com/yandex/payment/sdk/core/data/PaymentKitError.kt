/*
 * Defines the SDK's error value: a Throwable with a coarse kind, the side that raised it, an
 * optional code and status, a message, and an optional finer kind. The companion's factories build
 * fixed errors for SDK-side failures, and fromExternalError converts a cross-platform YSError
 * using the mappings in PaymentKitErrorKt. As a Parcelable, writeToParcel and CREATOR must handle
 * the fields in the same order with the same presence flags.
 */
package com.yandex.payment.sdk.core.data

import android.os.Parcel
import android.os.Parcelable
import com.yandex.xplat.common.YSError
import com.yandex.xplat.payment.sdk.ExternalConvertibleError
import com.yandex.xplat.payment.sdk.ExternalError
import com.yandex.xplat.payment.sdk.ExternalErrorKind
import com.yandex.xplat.payment.sdk.ExternalErrorTrigger

data class PaymentKitError @JvmOverloads constructor(
    val kind: Kind,
    val trigger: Trigger,
    val code: Int?,
    val status: String?,
    override val message: String,
    val kind6_6_0: Kind6_6_0? = null,
) : Throwable(
    message
), Parcelable {

    /**
     * toTrigger never yields external; only unknownError sets it.
     */
    enum class Trigger {
        `internal`,
        mobileBackend,
        diehard,
        nspk,
        external,
        passport
    }

    /**
     * Several external kinds, such as the challenge and SBP-token ones, arrive here as unknown and
     * keep their detail in kind6_6_0 instead.
     */
    enum class Kind {
        unknown,
        internalError,
        authorization,
        network,
        bindingInvalidArgument,
        tooManyCards,
        googlePay,
        fail3DS,
        expiredCard,
        invalidProcessingRequest,
        limitExceeded,
        notEnoughFunds,
        paymentAuthorizationReject,
        paymentCancelled,
        paymentGatewayTechnicalError,
        paymentTimeout,
        promocodeAlreadyUsed,
        restrictedCard,
        transactionNotPermitted,
        userCancelled,
        creditRejected,
        noEmail,
        sbpBanksNotFound,
        paymentMethodNotFound,
        startBankError,
        sbpBankListLoadFailed,
        passportAccountNotAuthorized
    }

    /**
     * Set through toKind6_6_0 in fromExternalError; every companion factory leaves it null.
     */
    enum class Kind6_6_0 {
        failedChallengeUnknown,
        failedChallengeNoTriesLeft,
        needToUnbingSbpToken,
        sbpTokenBindingDuplicate,
        warning,
        payment_failed_but_new_attempt_allowed
    }

    /**
     * kind6_6_0 is left out, so two errors differing only in it print the same text.
     */
    override fun toString(): String {
        return "<PaymentKit Error> kind: $kind, trigger: $trigger, code: $code, status: $status, message: $message"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable Int and enum fields get a 0/1 presence flag first, e.g. code 404 is written as 1
     * then 404 and a null code as just 0; nullable strings go straight to writeString, which
     * accepts null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(kind.name)
        dest.writeString(trigger.name)
        if (code == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(code)
        }
        dest.writeString(status)
        dest.writeString(message)
        if (kind6_6_0 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(kind6_6_0?.name)
        }
    }

    companion object {
        /**
         * A null message becomes an empty one because the message property is non-null.
         */
        fun unknownError(message: String? = null): PaymentKitError = PaymentKitError(
            kind = Kind.unknown,
            trigger = Trigger.external,
            code = null,
            status = null,
            message = message ?: "",
            kind6_6_0 = null
        )

        /**
         * The reason is quoted after a fixed prefix, e.g. reason timeout gives a message ending in
         * Reason: "timeout".
         */
        fun internalSdkError(reason: String): PaymentKitError = PaymentKitError(
            kind = Kind.unknown,
            trigger = Trigger.`internal`,
            code = null,
            status = null,
            message = "Internal error, can be used ONLY inside SDK. Reason: \"$reason\"",
            kind6_6_0 = null
        )

        fun startBankError(): PaymentKitError = PaymentKitError(
            kind = Kind.startBankError,
            trigger = Trigger.nspk,
            code = null,
            status = null,
            message = "Error starting bank app",
            kind6_6_0 = null
        )

        fun paymentMethodNotFoundError(preferredMethodId: String): PaymentKitError = PaymentKitError(
            kind = Kind.paymentMethodNotFound,
            trigger = Trigger.`internal`,
            code = null,
            status = null,
            message = "Failed to show payment method. Couldn't find preferred method $preferredMethodId",
            kind6_6_0 = null
        )

        fun sbpBanksNotFoundError(): PaymentKitError = PaymentKitError(
            kind = Kind.sbpBanksNotFound,
            trigger = Trigger.nspk,
            code = null,
            status = null,
            message = "Bank applications not found",
            kind6_6_0 = null
        )

        /**
         * Like the GooglePay and passport factories below, this returns a YSError rather than a
         * PaymentKitError; fromExternalError can turn it into one.
         */
        fun googlePayDeveloperError(): YSError = ExternalConvertibleError(
            kind = ExternalErrorKind.google_pay,
            trigger = ExternalErrorTrigger.internal_sdk,
            code = null,
            status = "developer error",
            message = "GooglePay request returned developer error"
        )

        fun googlePayUnavailableError(): YSError = ExternalConvertibleError(
            kind = ExternalErrorKind.google_pay,
            trigger = ExternalErrorTrigger.internal_sdk,
            code = null,
            status = "unavailable",
            message = "GooglePay is unavailable"
        )

        fun googlePayUndoError(): YSError = ExternalConvertibleError(
            kind = ExternalErrorKind.google_pay,
            trigger = ExternalErrorTrigger.internal_sdk,
            code = null,
            status = "undo",
            message = "GooglePay was undo"
        )

        /**
         * A null message is replaced by a fixed fallback text.
         */
        fun passportAccountNotAuthorizedError(message: String?): YSError  = ExternalConvertibleError(
            kind = ExternalErrorKind.passport_account_not_authorized,
            trigger = ExternalErrorTrigger.passport,
            code = null,
            status = null,
            message = message ?: "PassportAccountNotAuthorizedException"
        )

        /**
         * Gets an ExternalError through ExternalError.fromError, then maps its kind twice:
         * failed_challenge_no_tries_left gives kind unknown with kind6_6_0
         * failedChallengeNoTriesLeft, while not_enough_funds gives notEnoughFunds with a null
         * kind6_6_0.
         */
        fun fromExternalError(error: YSError): PaymentKitError {
            val externalError = ExternalError.fromError(error)

            return PaymentKitError(
                kind = externalError.kind.toKind(),
                trigger = externalError.trigger.toTrigger(),
                code = externalError.code,
                status = externalError.status,
                message = externalError.message,
                kind6_6_0 = externalError.kind.toKind6_6_0()
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentKitError> = object : Parcelable.Creator<PaymentKitError> {
            // Named arguments are evaluated in the order written, so these reads follow
            // writeToParcel's order, each flag being read before the value it guards; valueOf
            // throws IllegalArgumentException on an unknown name and !! throws if a required
            // string is null.
            override fun createFromParcel(parcel: Parcel): PaymentKitError = PaymentKitError(
                kind = Kind.valueOf(parcel.readString()!!),
                trigger = Trigger.valueOf(parcel.readString()!!),
                code = if (parcel.readInt() == 0) null else parcel.readInt(),
                status = parcel.readString(),
                message = parcel.readString()!!,
                kind6_6_0 = if (parcel.readInt() == 0) null else Kind6_6_0.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<PaymentKitError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
