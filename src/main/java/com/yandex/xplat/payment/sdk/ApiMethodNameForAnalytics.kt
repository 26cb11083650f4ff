/*
 * Maps each public API method to the snake_case string recorded in analytics. String templates and
 * concatenation therefore yield, for example, "select_and_pay" for SELECT_AND_PAY rather than the
 * constant name.
 */
package com.yandex.xplat.payment.sdk

/**
 * The public API method an apiMethodCall event names; toString() gives the analytics value.
 */
enum class ApiMethodNameForAnalytics(private val value: String) {
    APPLE_PAY("apple_pay"),
    APPLY_CVV_AND_PAY("apply_cvv_and_pay"),
    BIND_APPLE_PAY("bind_apple_pay"),
    BIND_GOOGLE_PAY("bind_google_pay"),
    BIND_GOOGLE_TOKEN("bind_google_token"),
    BIND_SBP_TOKEN("bind_sbp_token"),
    CARD_ADDITIONAL_VERIFY("card_additional_verify"),
    CARD_BIND("card_bind"),
    CARD_BIND_WITHOUT_VERIFY("card_bind_without_verify"),
    CONTINUE_PAYMENT("continue_payment"),
    DISMISS("dismiss"),
    DISPATCH_REMOTE_ACTION("dispatch_remote_action"),
    FAILED_PAYMENT("failed_payment"),
    FINISH_PAYMENT("finish_payment"),
    IPAYMENT("ipayment"),
    PAY("pay"),
    RTP("rtp"),
    SELECT("select"),
    SELECT_AND_PAY("select_and_pay"),
    TRANSPORT_CARDS("transport_cards"),
    UPDATE_SELECT_BUTTON("update_select_button"),
    UPDATE_SELECT_OPTIONS("update_select_options"),
    VERIFY_CARD("verify_card");

    /**
     * name still returns the upper-case constant, so valueOf needs "SELECT_AND_PAY", not
     * "select_and_pay".
     */
    override fun toString(): String = value
}
