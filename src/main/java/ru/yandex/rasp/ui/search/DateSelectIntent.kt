package ru.yandex.rasp.ui.search

import java.util.Date

/**
 * What the date screen asks its model to do with the selection.
 */
sealed interface DateSelectIntent {

    /** Clears both ends of the selection. */
    data object ResetSelectedDates : DateSelectIntent

    /** Replaces the selection; a single day is (day, null). */
    data class SelectDate(val dates: Pair<Date?, Date?>) : DateSelectIntent
}
