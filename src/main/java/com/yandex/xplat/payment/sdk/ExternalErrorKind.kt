/*
 * Enumerates the error kinds the SDK reports; for every constant the wire value equals the
 * constant's own name, so toString() and name give the same string.
 */
package com.yandex.xplat.payment.sdk

/**
 * What went wrong, as reported to the host app; toString() gives the wire name.
 */
enum class ExternalErrorKind(private val value: String) {
    /**
     * The fallback MobileBackendApiError picks for any backend code other than 401 and 403.
     */
    unknown("unknown"),
    internal_error("internal_error"),
    /**
     * MobileBackendApiError maps backend code 403 to this kind.
     */
    authorization("authorization"),
    /**
     * MobileBackendApiError maps backend code 401 to this kind, which the error processor treats
     * as a token to refresh before one retry.
     */
    authorization_expired_token("authorization_expired_token"),
    network("network"),
    card_validation_invalid_argument("card_validation_invalid_argument"),
    fail_3ds("fail_3ds"),
    expired_card("expired_card"),
    invalid_processing_request("invalid_processing_request"),
    limit_exceeded("limit_exceeded"),
    not_enough_funds("not_enough_funds"),
    payment_authorization_reject("payment_authorization_reject"),
    payment_cancelled("payment_cancelled"),
    payment_gateway_technical_error("payment_gateway_technical_error"),
    payment_timeout("payment_timeout"),
    promocode_already_used("promocode_already_used"),
    restricted_card("restricted_card"),
    transaction_not_permitted("transaction_not_permitted"),
    user_cancelled("user_cancelled"),
    no_email("no_email"),
    apple_pay("apple_pay"),
    google_pay("google_pay"),
    too_many_cards("too_many_cards"),
    passport_account_not_authorized("passport_account_not_authorized"),
    failed_challenge_no_tries_left("failed_challenge_no_tries_left"),
    failed_challenge_unknown("failed_challenge_unknown"),
    need_to_unbind_sbp_token("need_to_unbind_sbp_token"),
    sbp_token_duplicate("sbp_token_duplicate"),
    warning("warning"),
    payment_failed_but_new_attempt_allowed("payment_failed_but_new_attempt_allowed"),
    undefined_challenge("undefined_challenge");

    override fun toString(): String = value
}
