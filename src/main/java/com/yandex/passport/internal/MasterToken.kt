package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.network.exception.InvalidTokenException

/**
 * Master token. Wraps the raw string value.
 */
data class MasterToken(
    private val value: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MasterToken> {
            // Reads the value back as written, without create's normalisation.
            override fun createFromParcel(parcel: Parcel) = MasterToken(parcel.readString())
            override fun newArray(size: Int): Array<MasterToken?> = arrayOfNulls(size)
        }

        /**
         * Create a master token from string value. A null, empty or "-" value
         * gives a MasterToken with null value without exception.
         */
        @JvmStatic
        fun create(value: String?): MasterToken {
            // null, "" and "-" all become an absent value, so the "-" written by getValueOrDash
            // round-trips to absent.
            return if (value != null && value.isNotEmpty() && value != "-") {
                MasterToken(value)
            } else {
                MasterToken(null)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    override fun describeContents(): Int = 0

    @Throws(InvalidTokenException::class)
    fun requireValue(): String {
        // Throws InvalidTokenException when the value is absent, whereas getRawValue returns null.
        return value ?: throw InvalidTokenException()
    }

    fun getValueOrDash(): String {
        return value ?: "-"
    }

    fun getRawValue(): String? = value

}
