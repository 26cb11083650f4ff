/*
 * Holds a TripSegment with its SellingTariff list and compares, hashes and prints by both values
 * rather than by identity.
 */
package ru.yandex.rasp.data.model

class TripSegmentWithSellingTariffs(val tripSegment: TripSegment, val sellingTariffs: List<SellingTariff>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripSegmentWithSellingTariffs) return false

        if (tripSegment != other.tripSegment) return false
        // List equality is element by element and order-sensitive, so the same tariffs in another
        // order compare unequal.
        return sellingTariffs == other.sellingTariffs
    }

    override fun hashCode(): Int {
        var result = tripSegment.hashCode()
        result = 31 * result + sellingTariffs.hashCode()
        return result
    }

    override fun toString(): String {
        return "TripSegmentWithSellingTariffs(tripSegment=$tripSegment, sellingTariffs=$sellingTariffs)"
    }
}
