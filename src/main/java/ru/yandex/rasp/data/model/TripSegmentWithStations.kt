/*
 * Holds a TripSegment with its from and to Station and compares, hashes and prints by all three
 * values.
 */
package ru.yandex.rasp.data.model

class TripSegmentWithStations(val tripSegment: TripSegment, val fromStation: Station, val toStation: Station) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripSegmentWithStations) return false

        if (tripSegment != other.tripSegment) return false
        if (fromStation != other.fromStation) return false
        // Roles matter: swapping fromStation and toStation gives an unequal object.
        return toStation == other.toStation
    }

    override fun hashCode(): Int {
        var result = tripSegment.hashCode()
        // Multiplying by 31 before each add makes the result depend on field order, so swapped
        // stations usually hash differently.
        result = 31 * result + fromStation.hashCode()
        result = 31 * result + toStation.hashCode()
        return result
    }

    override fun toString(): String {
        return "TripSegmentWithStations(tripSegment=$tripSegment, fromStation=$fromStation, toStation=$toStation)"
    }
}
