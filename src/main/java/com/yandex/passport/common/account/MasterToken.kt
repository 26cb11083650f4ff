/*
 * Wraps a master token string that may be absent. Its accessors either throw when the token is
 * absent or substitute a dash for it. It is Parcelable, and equality and hash use only the raw
 * string, so two absent tokens are equal.
 */
package com.yandex.passport.common.account

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.exception.InvalidTokenException

@StabilityInferred(parameters = 1)
class MasterToken(
    private val rawToken: String?
) : Parcelable {

    /**
     * Absent means a null raw string, and create maps null, empty and "-" to that state.
     */
    fun requireValue(): String = rawToken ?: throw InvalidTokenException()

    val valueOrDash: String
        get() = rawToken ?: "-"

    /**
     * The token for a request; throws InvalidTokenException when it is absent, like requireValue.
     */
    val value: String
        get() = requireValue()

    val token: String
        get() = requireValue()

    fun getRawValue(): String? = rawToken

    /**
     * Also true for the placeholder string, which create keeps as a raw value, so requireValue
     * does not throw for it.
     */
    val isInvalid: Boolean
        get() = rawToken == null || rawToken == "invalid_master_token" || rawToken == "-"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the nullable string, which Creator reads back with readString, so an absent token
        // stays absent after the round trip.
        dest.writeString(rawToken)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MasterToken) return false

        if (rawToken != other.rawToken) return false

        return true
    }

    override fun hashCode(): Int {
        return rawToken?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MasterToken(value=$rawToken)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasterToken> = Creator()

        @JvmStatic
        fun create(value: String?): MasterToken {
            // Example: create("-") and create("") both give a token whose requireValue throws. The
            // constructor itself takes its string unchanged.
            val normalizedToken = if (value != null && value.isNotEmpty() && value != "-") value else null
            return MasterToken(normalizedToken)
        }
    }

    class Creator : Parcelable.Creator<MasterToken> {
        override fun createFromParcel(parcel: Parcel): MasterToken = MasterToken(parcel.readString())

        override fun newArray(size: Int): Array<MasterToken?> = arrayOfNulls(size)
    }
}
