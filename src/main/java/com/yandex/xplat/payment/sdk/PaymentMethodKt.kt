/*
 * Maps backend strings to enum values by comparing them with each constant's toString form.
 */
package com.yandex.xplat.payment.sdk

fun parseFamilyInfoFrame(value: String): FamilyInfoFrame? {
    // Only this parser lowercases its input before matching; an unknown frame gives null.
    return when (value.lowercase()) {
        FamilyInfoFrame.day.toString() -> FamilyInfoFrame.day
        FamilyInfoFrame.month.toString() -> FamilyInfoFrame.month
        FamilyInfoFrame.week.toString() -> FamilyInfoFrame.week
        else -> null
    }
}

fun parsePaymentMethodType(value: String?): PaymentMethodType {
    // A null or unrecognised type falls back to Card instead of failing, so the explicit Card
    // branch gives the same result as the fallback.
    return when (value) {
        PaymentMethodType.SbpToken.toString() -> {
            PaymentMethodType.SbpToken
        }
        PaymentMethodType.Card.toString() -> {
            PaymentMethodType.Card
        }
        else -> PaymentMethodType.Card
    }
}

fun parseYBCardType(value: String?): YBCardType? {
    // Matching is case-sensitive, and null or an unknown value gives null.
    return when (value) {
        YBCardType.YB_PLUS_CARD.toString() -> YBCardType.YB_PLUS_CARD
        YBCardType.YB_PRO_CARD.toString() -> YBCardType.YB_PRO_CARD
        YBCardType.YB_CREDIT_LIMIT_CARD.toString() -> YBCardType.YB_CREDIT_LIMIT_CARD
        else -> null
    }
}
