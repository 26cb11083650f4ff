/*
 * Holds the station, date type and date last applied to a station timetable, and compares new
 * values against them to tell whether either changed.
 */
package ru.yandex.rasp.ui.main.station

import ru.yandex.rasp.data.model.Station

class StationTimetableFilter {
    private var station: Station? = null
    private var dateType: Int = -1
    private var date: String? = null

    fun setStation(station: Station?) {
        this.station = station
    }

    fun getDateType(): Int = dateType

    fun setDateType(dateType: Int) {
        this.dateType = dateType
    }

    fun getDate(): String? =
        date

    fun setDate(date: String?) {
        this.date = date
    }

    /**
     * True while no station has been stored, because the stored null never equals the argument.
     */
    fun isStationChanged(station: Station) = this.station != station

    fun isDateChanged(anotherDateType: Int, anotherDate: String?) =
        dateType != anotherDateType || date != anotherDate
}
