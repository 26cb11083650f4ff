/*
 * Domain model of one trip discount: key, terms link, percent and monthly money limit, all
 * non-null.
 */
package ru.yandex.rasp.feature.discount.domain.model

import ru.yandex.rasp.feature.money.domain.model.Money

data class TripDiscount(
    val key: DiscountKey,
    val termsLink: String,
    val percent: Int,
    val monthLimit: Money
)
