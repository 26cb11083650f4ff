/*
 * Domain contract answering whether the trip discount feature is currently enabled.
 */
package ru.yandex.rasp.feature.discount.domain

interface TripDiscountSettingsRepository {

    fun isEnabled(): Boolean
}
