/*
 * Describes a suspicious sign-in push: the event plus optional service, browser, IP, location and
 * map link, on top of the common payload fields. It can also be sent inside Android Parcels.
 * writeToParcel and Creator.createFromParcel must handle all twelve fields in the same order,
 * because a Parcel is read back by position.
 */
package com.yandex.passport.internal.push

import android.os.Parcel
import android.os.Parcelable

internal data class SuspiciousEnterPush(
    val event: String,
    val service: String?,
    val browserName: String?,
    val ip: String?,
    val location: String?,
    val mapUrl: String?,
    override val timestamp: Long,
    override val uid: Long,
    override val pushId: String?,
    override val title: String?,
    override val body: String?,
    override val subtitle: String?
) : PushPayload(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(event)
        parcel.writeString(service)
        parcel.writeString(browserName)
        parcel.writeString(ip)
        parcel.writeString(location)
        parcel.writeString(mapUrl)
        parcel.writeLong(timestamp)
        parcel.writeLong(uid)
        parcel.writeString(pushId)
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(subtitle)
    }

    /**
     * 0 tells Android that the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuspiciousEnterPush> = Creator()
    }

    class Creator : Parcelable.Creator<SuspiciousEnterPush> {
        /**
         * event is always written as a non-null String, so the !! on its read fails only if the
         * parcel was not produced by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            SuspiciousEnterPush(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        /**
         * Returns an array of nulls that the platform fills when it reads typed arrays from a
         * parcel.
         */
        override fun newArray(size: Int) =
            arrayOfNulls<SuspiciousEnterPush>(size)
    }
}
