/*
 * Lets Room store a reminder type as its raw string; reading goes through safeValueOf, and both
 * directions take non-null values.
 */
package ru.yandex.rasp.data.converter

import androidx.room.TypeConverter
import ru.yandex.rasp.data.model.Reminder

internal class ReminderTypeConverter {
    @TypeConverter
    fun toDatabaseValue(reminderType: Reminder.ReminderType): String = reminderType.rawValue

    @TypeConverter
    fun fromDatabaseValue(value: String): Reminder.ReminderType =
        Reminder.ReminderType.safeValueOf(value)
}
