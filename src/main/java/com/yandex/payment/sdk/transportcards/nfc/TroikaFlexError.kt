package com.yandex.payment.sdk.transportcards.nfc

import com.yandex.payment.sdk.NonPublicPaymentSdkDsl

/**
 * The outcome of a card read as the flex document takes it: [code] says what happened, and
 * [cardNumber] is the number read, if any.
 */
@NonPublicPaymentSdkDsl
internal class TroikaFlexError(private val code: String, private val cardNumber: String?) {

    constructor(cardNumber: String) : this(CARD_NUMBER_READ, cardNumber)

    fun toAdapterError(): Map<String, Any?> = mapOf("code" to code, "card_number" to cardNumber)

    companion object {
        const val CARD_NUMBER_READ = "card_number_read"
        const val NOT_CHECK_PARAMS_FOR_CARD_COMMON = "not_check_params_for_card_common"
    }
}
