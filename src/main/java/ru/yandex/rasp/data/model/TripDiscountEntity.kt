/*
 * Room row for a trip discount: a key, a terms link, a percent, and a limit amount with its
 * currency.
 */
package ru.yandex.rasp.data.model

import androidx.room.Entity

@Entity(tableName = "trip_discount")
class TripDiscountEntity(val key: String,
                         val termsLink: String,
                         val percent: Int,
                         val limitCurrency: String,
                         val limitValue: Double) {
    /**
     * This empty companion is a place for extensions on TripDiscountEntity.
     */
    companion object {

    }
}
