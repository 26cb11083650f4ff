/*
 * Domain contract for persisting a list of trip discounts and reading all stored ones back.
 */
package ru.yandex.rasp.feature.discount.domain

import ru.yandex.rasp.feature.discount.domain.model.TripDiscount

interface TripDiscountRepository {

    fun save(discounts: List<TripDiscount>)

    fun getAll(): List<TripDiscount>
}
