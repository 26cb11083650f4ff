/*
 * Pairs a chosen payment option with its type and, for a freshly entered card, the card itself.
 * Factories cover either an existing option or a new card turned into a PaymentOption.
 */
package com.yandex.payment.sdk.model.data

import com.yandex.payment.sdk.core.utils.toBankName
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentOptionIds
import com.yandex.xplat.payment.sdk.createPaymentMethod

internal class SelectedOption(
    val type: Type,
    val option: PaymentOption,
    val card: NewCard?,
) {

    /**
     * OPTION always has a null card; NEW_CARD keeps the card it was built from.
     */
    enum class Type {
        OPTION,
        NEW_CARD
    }

    companion object {

        fun createFromOption(option: PaymentOption): SelectedOption {
            return SelectedOption(
                Type.OPTION,
                option,
                null
            )
        }

        /**
         * Builds a PaymentOption from the new card's payment method under newCardId, mapping its
         * bank through toBankName. Family and partner info are left null.
         */
        fun createFromNewCard(card: NewCard): SelectedOption {
            val newCardPaymentMethod = createPaymentMethod(
                PaymentOptionIds.newCardId,
                card
            )
            // The id comes from the payment method's identifier, not directly from newCardId.
            val option = PaymentOption(
                newCardPaymentMethod.identifier,
                newCardPaymentMethod.account,
                newCardPaymentMethod.system,
                newCardPaymentMethod.bank.toBankName(),
                null,
                null,
            )
            // Both the raw card and the option derived from it are returned.
            return SelectedOption(Type.NEW_CARD, option, card)
        }
    }
}
