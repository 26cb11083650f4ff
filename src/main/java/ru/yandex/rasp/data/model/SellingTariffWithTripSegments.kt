/*
 * Room relation result that pairs a SellingTariff with every TripSegment sharing its idInTrip, and
 * with the discount row sharing its discountKey; the discount is null when no row matches.
 */
package ru.yandex.rasp.data.model

import androidx.room.Embedded
import androidx.room.Relation

data class SellingTariffWithTripSegments(
        @Embedded
        val sellingTariff: SellingTariff,
        @Relation(
                parentColumn = "idInTrip",
                entityColumn = "idInTrip"
        )
        val tripSegments: List<TripSegment>,
        @Relation(
                parentColumn = "discountKey",
                entityColumn = "discountKey"
        )
        val discount: TripDiscountEntity?
)
