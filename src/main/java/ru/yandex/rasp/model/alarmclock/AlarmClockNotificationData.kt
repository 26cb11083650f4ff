/*
 * Carries the reminder type, title, subtitle, optional route and ringer settings of an alarm clock
 * notification through a Parcel. writeToParcel and CREATOR.createFromParcel must handle fields in
 * the same order: type, title, subtitle, a route presence flag with the optional route, then the
 * ringer config.
 */
package ru.yandex.rasp.model.alarmclock

import android.os.Parcel
import android.os.Parcelable

import ru.yandex.rasp.data.model.Reminder

data class AlarmClockNotificationData(
        val reminderType: Reminder.ReminderType,
        val title: String,
        val subtitle: String,
        val routeData: AlarmClockNotificationRouteData?,
        val ringerConfigData: RingerConfigData
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored by constant name and restored with valueOf, so renaming a constant makes older
        // parcels fail to read.
        dest.writeString(reminderType.name)
        dest.writeString(title)
        dest.writeString(subtitle)
        // Writes 0 for no route, or 1 followed by the route; createFromParcel reads this flag to
        // decide whether a route follows.
        if (routeData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            routeData.writeToParcel(dest, flags)
        }
        ringerConfigData.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<AlarmClockNotificationData> {
        override fun createFromParcel(parcel: Parcel) = AlarmClockNotificationData(
                Reminder.ReminderType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else AlarmClockNotificationRouteData.CREATOR.createFromParcel(parcel),
                RingerConfigData.CREATOR.createFromParcel(parcel)
        )
        override fun newArray(size: Int) = arrayOfNulls<AlarmClockNotificationData?>(size)
    }


}
