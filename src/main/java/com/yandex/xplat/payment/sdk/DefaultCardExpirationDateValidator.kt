/*
 * Checks a card expiry against today's date using two-digit years.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.YSDate
import com.yandex.xplat.common.parseIntOrNull

internal class DefaultCardExpirationDateValidator(private val today: YSDate = YSDate()) : CardFieldValidator<CardExpirationDateField>() {
    override fun validate(field: CardExpirationDateField): CardValidationError? {
        val currentYearYY = today.getFullYear().rem(100)
        // the month of YSDate counts from zero
        val currentMonthMM = today.getMonth() + 1

        val yearMM = (parseIntOrNull(field.year) ?: 0)
        // The year must fall in a 50-year window starting at the current one. With a current
        // two-digit year of 30, years 30 through 80 pass, while 29 and 81 fail.
        if (yearMM < currentYearYY || yearMM > currentYearYY + 50) {
            return CardValidationError.invalidField()
        }
        val monthMM = (parseIntOrNull(field.month) ?: 0)
        if (monthMM > 12 || monthMM < 1) {
            return CardValidationError.invalidField()
        }
        // Within the current year, a card expiring this month still passes; only earlier months
        // fail.
        if (yearMM == currentYearYY && monthMM < currentMonthMM) {
            return CardValidationError.invalidField()
        }
        return null
    }
}
