/*
 * Identifiers and times of a train route, carried inside an alarm clock notification as a
 * Parcelable. Each field is written and read as a string in one fixed order.
 */
package ru.yandex.rasp.model.alarmclock

import android.os.Parcel
import android.os.Parcelable

data class AlarmClockNotificationRouteData(
        val departureId: String,
        val departureTime: String,
        val arrivalId: String,
        val uid: String,
        val trainNumber: String,
        val tripStartTime: String
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel. Swapping two lines would
        // fill the wrong fields without any error.
        dest.writeString(departureId)
        dest.writeString(departureTime)
        dest.writeString(arrivalId)
        dest.writeString(uid)
        dest.writeString(trainNumber)
        dest.writeString(tripStartTime)
    }

    companion object CREATOR : Parcelable.Creator<AlarmClockNotificationRouteData> {
        /**
         * The !! assertions throw if the parcel holds a null string. This class writes only
         * non-null values, because every field has a non-null type.
         */
        override fun createFromParcel(parcel: Parcel) = AlarmClockNotificationRouteData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
        )

        /**
         * Filled with nulls, as Parcelable.Creator requires for newArray.
         */
        override fun newArray(size: Int) = arrayOfNulls<AlarmClockNotificationRouteData?>(size)
    }
}
