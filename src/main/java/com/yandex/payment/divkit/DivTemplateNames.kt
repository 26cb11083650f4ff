package com.yandex.payment.divkit

/**
 * The template a DivKit card request asks the backend for, by the name it is sent under.
 */
internal enum class DivTemplateNames(val value: String) {
    SELECT("select"),
    CVV("cvv"),
    BANK_SELECT("bank_select"),
    EXIT("exit"),
    SBP_LICENSE("sbp_license"),
    SBP_CHALLENGER("sbp_challenger"),
    CARD_INPUT_SCREEN("card_input_screen"),
    RESULT("result"),
}
