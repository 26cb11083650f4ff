/*
 * Holds a family member record that kotlinx.serialization decodes from snake_case JSON keys, with
 * defaults for absent keys, and that Android can pass through a Parcel, read back in the order
 * written.
 */
package com.yandex.passport.data.network

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class GetChildrenInfoRequest {
    @Serializable
    data class Member(
        val uid: Long,
        @SerialName("has_plus") val hasPlus: Boolean = false,
        @SerialName("display_login") val displayLogin: String = "",
        @SerialName("display_name") val displayName: String = "",
        @SerialName("public_name") val publicName: String = "",
        @SerialName("avatar_url") val avatarUrl: String? = null
    ) : Parcelable {

        /**
         * The three non-null strings throw if the parcel held null there.
         */
        private constructor(parcel: Parcel) : this(
            uid = parcel.readLong(),
            hasPlus = parcel.readInt() != 0,
            displayLogin = parcel.readString()!!,
            displayName = parcel.readString()!!,
            publicName = parcel.readString()!!,
            avatarUrl = parcel.readString()
        )

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(uid)
            // True is stored as 1; any nonzero reads back as true.
            dest.writeInt(if (hasPlus) 1 else 0)
            dest.writeString(displayLogin)
            dest.writeString(displayName)
            dest.writeString(publicName)
            // avatarUrl alone may be null, so it is read without a null check.
            dest.writeString(avatarUrl)
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Member> {
                override fun createFromParcel(source: Parcel) = Member(source)
                override fun newArray(size: Int): Array<Member?> = arrayOfNulls(size)
            }
        }
    }
}
