/*
 * Names an integration and its version, compares instances on both fields, and parcels them as two
 * strings with name first. AdditionalSettings writes it inline after a presence flag, so this
 * order is part of that layout as well.
 */
package com.yandex.fintechsdk.flows.payment.kit.api.model

import android.os.Parcel
import android.os.Parcelable

class IntegrationInfo(val name: String, val version: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntegrationInfo) return false

        if (name != other.name) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Combines both hashes with the usual 31 multiplier, so equal name and version always give
        // equal hashes, as equals requires.
        result = 31 * result + version.hashCode()
        return result
    }

    override fun toString(): String {
        return "IntegrationInfo(name=$name, version=$version)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(version)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IntegrationInfo> {
            override fun createFromParcel(parcel: Parcel): IntegrationInfo {
                // Reads name then version, the order writeToParcel used; a missing string throws
                // NullPointerException.
                return IntegrationInfo(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<IntegrationInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
