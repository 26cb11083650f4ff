/*
 * Turns a CardValidationConfig into a CardValidators bundle covering card number, expiry date,
 * CVN, email and phone. The card number goes through a composite validator filled in order: an
 * optional start-zero check gated by FlagsState, the default number check, the Luhn check, and a
 * BIN range check only when the config supplies ranges. The expiry date gets either the endless or
 * the default validator, plus a minimum-date check when both year and month are configured. CVN,
 * email and phone always use fixed validators.
 */
package com.yandex.payment.sdk.core.utils

import com.yandex.payment.sdk.core.data.CardValidationConfig
import com.yandex.payment.sdk.feature.flags.FlagsState
import com.yandex.xplat.payment.sdk.CardBinRangeBuilder
import com.yandex.xplat.payment.sdk.CardBinRangeValidator
import com.yandex.xplat.payment.sdk.CardExpirationDateField
import com.yandex.xplat.payment.sdk.CardNumberField
import com.yandex.xplat.payment.sdk.CardMinExpirationDateValidator
import com.yandex.xplat.payment.sdk.CardValidationError
import com.yandex.xplat.payment.sdk.CardValidators
import com.yandex.xplat.payment.sdk.CompositeCardFieldValidator
import com.yandex.xplat.payment.sdk.DefaultCardCvnValidator
import com.yandex.xplat.payment.sdk.DefaultCardExpirationDateValidator
import com.yandex.xplat.payment.sdk.DefaultCardNumberValidator
import com.yandex.xplat.payment.sdk.EndlessCardExpirationDateValidator
import com.yandex.xplat.payment.sdk.LuhnCardNumberValidator
import com.yandex.xplat.payment.sdk.StartZeroCardNumberValidator

internal fun CardValidationConfig.toCardValidators(): CardValidators {
    val cardBinValidationConfig = this.cardBinValidationConfig
    val cardNumberValidator = CompositeCardFieldValidator<CardNumberField>().apply {
        // The flag is read each time this conversion runs, so two bridges built at different times
        // can hold different validator sets.
        if (FlagsState.isStartZeroCardNumberValidatorEnabled()) {
            addValidator(StartZeroCardNumberValidator())
        }
        addValidator(DefaultCardNumberValidator())
        addValidator(LuhnCardNumberValidator())
        // When ranges is null, no BIN range validator is added at all.
        cardBinValidationConfig.ranges?.let { rangesPair ->
            var rangeBuilder = CardBinRangeBuilder()
            // Elements that are not a Pair are skipped, and each end is turned into a string with
            // toString, so a pair (220000, 220499) becomes the range "220000" to "220499".
            rangesPair.filterIsInstance<Pair<*, *>>().forEach {
                // The builder returned by addRange is kept for the next iteration, and the last
                // one is what build is called on.
                rangeBuilder = rangeBuilder.addRange(
                    it.first.toString(),
                    it.second.toString()
                )
            }
            val binRange = rangeBuilder.build()

            // When no message is set, CardValidationError.empty is used, as in the expiration
            // check below.
            val errorMessage = cardBinValidationConfig.errorMessage?.let {
                CardValidationError.fromMessage(it)
            } ?: CardValidationError.empty

            addValidator(CardBinRangeValidator(binRange, errorMessage))
        }
    }

    val cardExpirationDateValidationConfig = cardExpirationDateValidationConfig

    val cardExpirationDateValidator = if (cardExpirationDateValidationConfig.isEndless) {
        val cardEndlessValidator = CompositeCardFieldValidator<CardExpirationDateField>().apply {
            addValidator(EndlessCardExpirationDateValidator())
        }
        cardEndlessValidator
    } else {
        CompositeCardFieldValidator<CardExpirationDateField>().apply {
            addValidator(DefaultCardExpirationDateValidator())
        }
    }
    val minExpYear = cardExpirationDateValidationConfig.minExpirationYear
    val minExpMonth = cardExpirationDateValidationConfig.minExpirationMonth
    // Both parts must be set; with only the year or only the month, no minimum-date check is
    // added.
    if (minExpYear != null && minExpMonth != null) {
        val expirationErrorMessage =
            cardExpirationDateValidationConfig.errorMessage?.let {
                CardValidationError.fromMessage(it)
            } ?: CardValidationError.empty
        // Added to whichever composite was chosen above, so the minimum date applies in both the
        // endless and the default case.
        cardExpirationDateValidator.addValidator(
            CardMinExpirationDateValidator.create(
                minExpYear,
                minExpMonth,
                expirationErrorMessage
            )
        )
    }

    return CardValidators(
        numberValidator = cardNumberValidator,
        expirationDateValidator = cardExpirationDateValidator,
        cvnValidator = DefaultCardCvnValidator(),
        emailValidator = RegexpCardEmailValidator(),
        phoneValidator = RegexpCardPhoneValidator()
    )
}
