/*
 * Maps the cross-platform ExternalErrorKind and ExternalErrorTrigger enums onto PaymentKitError's
 * Kind, Kind6_6_0 and Trigger, and fromExternalError applies all three to one error to fill its
 * fields. The coarse and detail mappings work as a pair: kinds that have no Kind of their own fall
 * to unknown in one and keep a detail value in the other. The file-level JvmName fixes the name of
 * the JVM class that holds these functions.
 */
@file:JvmName("PaymentKitErrorKt")

package com.yandex.payment.sdk.core.data

import com.yandex.xplat.payment.sdk.ExternalErrorKind
import com.yandex.xplat.payment.sdk.ExternalErrorTrigger

/**
 * Gives a value only for the six kinds that toKind turns into unknown; unknown itself, apple_pay,
 * undefined_challenge and every other kind, including any added to the enum later, hit else and
 * give null.
 */
internal fun ExternalErrorKind.toKind6_6_0(): PaymentKitError.Kind6_6_0? = when (this) {
    ExternalErrorKind.failed_challenge_unknown -> PaymentKitError.Kind6_6_0.failedChallengeUnknown
    ExternalErrorKind.failed_challenge_no_tries_left -> PaymentKitError.Kind6_6_0.failedChallengeNoTriesLeft
    ExternalErrorKind.need_to_unbind_sbp_token -> PaymentKitError.Kind6_6_0.needToUnbingSbpToken
    ExternalErrorKind.sbp_token_duplicate -> PaymentKitError.Kind6_6_0.sbpTokenBindingDuplicate
    ExternalErrorKind.warning -> PaymentKitError.Kind6_6_0.warning
    ExternalErrorKind.payment_failed_but_new_attempt_allowed -> PaymentKitError.Kind6_6_0.payment_failed_but_new_attempt_allowed
    else -> null
}

/**
 * With no else branch this expression when must cover every ExternalErrorKind, so a new constant
 * fails compilation until it is mapped here. Some results are shared: apple_pay,
 * undefined_challenge and the six detail kinds all become unknown.
 */
internal fun ExternalErrorKind.toKind(): PaymentKitError.Kind = when (this) {
    ExternalErrorKind.unknown -> PaymentKitError.Kind.unknown
    ExternalErrorKind.internal_error -> PaymentKitError.Kind.internalError
    ExternalErrorKind.authorization -> PaymentKitError.Kind.authorization
    ExternalErrorKind.network -> PaymentKitError.Kind.network
    ExternalErrorKind.card_validation_invalid_argument -> PaymentKitError.Kind.bindingInvalidArgument
    ExternalErrorKind.fail_3ds -> PaymentKitError.Kind.fail3DS
    ExternalErrorKind.expired_card -> PaymentKitError.Kind.expiredCard
    ExternalErrorKind.invalid_processing_request -> PaymentKitError.Kind.invalidProcessingRequest
    ExternalErrorKind.limit_exceeded -> PaymentKitError.Kind.limitExceeded
    ExternalErrorKind.not_enough_funds -> PaymentKitError.Kind.notEnoughFunds
    ExternalErrorKind.payment_authorization_reject -> PaymentKitError.Kind.paymentAuthorizationReject
    ExternalErrorKind.payment_cancelled -> PaymentKitError.Kind.paymentCancelled
    ExternalErrorKind.payment_gateway_technical_error -> PaymentKitError.Kind.paymentGatewayTechnicalError
    ExternalErrorKind.payment_timeout -> PaymentKitError.Kind.paymentTimeout
    ExternalErrorKind.promocode_already_used -> PaymentKitError.Kind.promocodeAlreadyUsed
    ExternalErrorKind.restricted_card -> PaymentKitError.Kind.restrictedCard
    ExternalErrorKind.transaction_not_permitted -> PaymentKitError.Kind.transactionNotPermitted
    ExternalErrorKind.user_cancelled -> PaymentKitError.Kind.userCancelled
    ExternalErrorKind.no_email -> PaymentKitError.Kind.noEmail
    ExternalErrorKind.apple_pay -> PaymentKitError.Kind.unknown
    ExternalErrorKind.google_pay -> PaymentKitError.Kind.googlePay
    ExternalErrorKind.too_many_cards -> PaymentKitError.Kind.tooManyCards
    ExternalErrorKind.passport_account_not_authorized -> PaymentKitError.Kind.passportAccountNotAuthorized
    // An expired token reaches callers as a plain authorization error, and toKind6_6_0 adds no
    // detail to tell the two apart.
    ExternalErrorKind.authorization_expired_token -> PaymentKitError.Kind.authorization
    ExternalErrorKind.failed_challenge_no_tries_left -> PaymentKitError.Kind.unknown
    ExternalErrorKind.failed_challenge_unknown -> PaymentKitError.Kind.unknown
    ExternalErrorKind.need_to_unbind_sbp_token -> PaymentKitError.Kind.unknown
    ExternalErrorKind.sbp_token_duplicate -> PaymentKitError.Kind.unknown
    ExternalErrorKind.warning -> PaymentKitError.Kind.unknown
    ExternalErrorKind.payment_failed_but_new_attempt_allowed -> PaymentKitError.Kind.unknown
    ExternalErrorKind.undefined_challenge -> PaymentKitError.Kind.unknown
}

/**
 * Each listed trigger maps one to one; with no else, a new ExternalErrorTrigger constant fails
 * compilation until it is added, and Trigger.external is never produced here.
 */
internal fun ExternalErrorTrigger.toTrigger(): PaymentKitError.Trigger = when (this) {
    ExternalErrorTrigger.internal_sdk -> PaymentKitError.Trigger.`internal`
    ExternalErrorTrigger.mobile_backend -> PaymentKitError.Trigger.mobileBackend
    ExternalErrorTrigger.diehard -> PaymentKitError.Trigger.diehard
    ExternalErrorTrigger.nspk -> PaymentKitError.Trigger.nspk
    ExternalErrorTrigger.passport -> PaymentKitError.Trigger.passport
}
