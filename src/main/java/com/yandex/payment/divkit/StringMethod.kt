package com.yandex.payment.divkit

/**
 * The type of a select-screen row, by the value its DKPaymentMethod carries.
 */
internal enum class StringMethod(val value: String) {
    YB("yandex_bank"),
    NEW_CARD_LIGHT("new_card_light"),
    NEW_CARD_DARK("new_card_dark"),
    SBP("sbp"),
    NEW_SBP_TOKEN("new_sbp_token"),
    SBP_TOKEN("sbp_token"),
}
