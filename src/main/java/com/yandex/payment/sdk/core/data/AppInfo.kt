/*
 * Carries three optional identifier strings and moves them through a Parcel. writeToParcel and
 * createFromParcel use the same order: psuid, tsid, appid. readString gives back null where null
 * was written, so absent values survive the round trip. equals and hashCode treat two nulls in the
 * same field as equal.
 */
package com.yandex.payment.sdk.core.data

import android.os.Parcel
import android.os.Parcelable

class AppInfo(
    val psuid: String?,
    val tsid: String?,
    val appid: String?
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(psuid)
        parcel.writeString(tsid)
        parcel.writeString(appid)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInfo) return false

        if (psuid != other.psuid) return false
        if (tsid != other.tsid) return false
        if (appid != other.appid) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0 to the hash, which keeps hashCode consistent with equals when both
        // sides hold null.
        var result = psuid?.hashCode() ?: 0
        result = 31 * result + (tsid?.hashCode() ?: 0)
        result = 31 * result + (appid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppInfo(psuid=$psuid, tsid=$tsid, appid=$appid)"
    }

    companion object CREATOR : Parcelable.Creator<AppInfo> {
        /**
         * A shared instance with all three fields null.
         */
        val empty = AppInfo(
             null,
             null,
             null,
        )
        override fun createFromParcel(parcel: Parcel): AppInfo {
            return AppInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<AppInfo?> {
            return arrayOfNulls(size)
        }
    }
}
