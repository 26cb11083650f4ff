/*
 * A Parcelable trio of states for phone, name and password, written to the parcel as enum names.
 */
package com.yandex.passport.data.models

import android.os.Parcel
import android.os.Parcelable

class LiteDataNecessity(
    val phone: LiteDataNecessityState,
    val name: LiteDataNecessityState,
    val password: LiteDataNecessityState
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the three names in phone, name, password order, and createFromParcel reads them back
     * in the same order, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone.name)
        dest.writeString(name.name)
        dest.writeString(password.name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LiteDataNecessity> {
            // Throws if a string read back is null or is not a LiteDataNecessityState name.
            override fun createFromParcel(source: Parcel) = LiteDataNecessity(
                LiteDataNecessityState.valueOf(source.readString()!!),
                LiteDataNecessityState.valueOf(source.readString()!!),
                LiteDataNecessityState.valueOf(source.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<LiteDataNecessity>(size)
        }

        /**
         * The default, with every field set to NOT_USED.
         */
        @JvmField
        val DEFAULT = LiteDataNecessity(
            LiteDataNecessityState.NOT_USED,
            LiteDataNecessityState.NOT_USED,
            LiteDataNecessityState.NOT_USED
        )

    }
}
