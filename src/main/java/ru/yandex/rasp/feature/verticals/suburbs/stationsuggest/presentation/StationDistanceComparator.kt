/*
 * Orders stations by ascending distance only, using the natural ordering of the distance value.
 */
package ru.yandex.rasp.feature.verticals.suburbs.stationsuggest.presentation

import java.util.Comparator

import ru.yandex.rasp.data.model.Station

class StationDistanceComparator : Comparator<Station> {
    override fun compare(lhs: Station, rhs: Station): Int =
        lhs.distance.compareTo(rhs.distance)
}
