/*
 * Describes one trip's alarm clock (train, stations, departure and arrival times and dates) so it
 * can travel through a Parcel. writeToParcel and createFromParcel must list all twelve fields in
 * identical order, because a Parcel keeps no field names and reordering either side shifts every
 * later value.
 */
package ru.yandex.rasp.model.alarmclock

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class TripAlarmClockData(
        val uid: String,
        val tripDateKey: String,
        val trainNumber: String?,
        val action: String,
        val departureTime: String?,
        val departureDate: Date?,
        val arrivalTime: String?,
        val arrivalDate: Date?,
        val trainName: String,
        val arrivalId: String,
        val departureId: String,
        val tripStartTime: String
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(tripDateKey)
        dest.writeString(trainNumber)
        dest.writeString(action)
        dest.writeString(departureTime)
        // Dates travel as Serializable objects and come back by cast; a null date is written and
        // read back as null.
        dest.writeSerializable(departureDate)
        dest.writeString(arrivalTime)
        dest.writeSerializable(arrivalDate)
        dest.writeString(trainName)
        dest.writeString(arrivalId)
        dest.writeString(departureId)
        dest.writeString(tripStartTime)
    }

    companion object CREATOR : Parcelable.Creator<TripAlarmClockData> {
        /**
         * Fields that are non-null in the constructor are read with !!, so a parcel holding null
         * there throws a NullPointerException; trainNumber, departureTime and arrivalTime stay
         * nullable.
         */
        override fun createFromParcel(parcel: Parcel) =
                TripAlarmClockData(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readSerializable() as Date?,
                        parcel.readString(),
                        parcel.readSerializable() as Date?,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<TripAlarmClockData?>(size)
    }
}
