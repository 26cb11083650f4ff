/*
 * Holds, per reminder type, how the reminder rings: whether it vibrates, whether its sound rises,
 * and at what volume, in reminder_ringer_config.
 */
package ru.yandex.rasp.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import ru.yandex.rasp.data.converter.ReminderTypeConverter
import ru.yandex.rasp.data.model.Reminder.ReminderType

/**
 * One config per reminder type; saving another for the same type replaces it.
 */
@Entity(
    tableName = "reminder_ringer_config",
    indices = [Index(value = ["reminder_type"], unique = true)]
)
/**
 * ReminderTypeConverter lets Room store the reminderType enum in its column; a null id lets Room
 * assign one on insert.
 */
@TypeConverters(ReminderTypeConverter::class)
data class ReminderRingerConfig(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long?,
    @ColumnInfo(name = "reminder_type") val reminderType: ReminderType,
    @ColumnInfo(name = "vibrate_enabled") var vibrateEnabled: Boolean,
    @ColumnInfo(name = "is_sound_increasing") var soundInIncreasing: Boolean,
    @ColumnInfo(name = "volume") var volume: Int
)
