/*
 * Maps a search date type code to the concrete Date a search should use.
 */
package ru.yandex.rasp.util

import java.util.Date

object SearchParamsUtil {

    // dateType: 0 - today, 1 - tomorrow, 2 - any date, 3 - calendar date
    @JvmStatic
    fun resolveSearchDate(dateType: Int, date: Date?): Date? {
        return when (dateType) {
            // Types 0 and 1 ignore the passed date and use the server-based current time or
            // tomorrow.
            0 -> TimeUtil.Locale.getServerNow()
            1 -> TimeUtil.Locale.getServerTomorrow()
            2 -> {
                null
            }
            3 -> {
                // Type 3 with a null date throws IllegalArgumentException. Unknown codes throw as
                // well.
                requireNotNull(date) { "No date provided for dateType TYPE_CALENDAR_DATE" }
                date
            }
            else -> throw IllegalArgumentException("Unknown dateType: $dateType")
        }
    }
}
