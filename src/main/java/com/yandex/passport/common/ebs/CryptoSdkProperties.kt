/*
 * Wraps a JwtToken so it can be passed through a Parcel, and takes equality, hash code and text
 * form from that token alone. Writing is handed to the token, and reading rebuilds the token from
 * a single string.
 */
package com.yandex.passport.common.ebs

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.core.JwtToken

@StabilityInferred(parameters = 1)
class CryptoSdkProperties(private val jwt: JwtToken) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is CryptoSdkProperties) {
            return false
        }

        if (jwt != other.jwt) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return jwt.hashCode()
    }

    override fun toString(): String {
        return "CryptoSdkProperties(jwt=$jwt)"
    }

    /**
     * Nothing of this class's own is written. CREATOR reads back exactly one string, so the
     * token's parcel output must be that one string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        jwt.writeToParcel(dest, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CryptoSdkProperties> {

            override fun createFromParcel(parcel: Parcel): CryptoSdkProperties {
                return CryptoSdkProperties(
                    jwt = JwtToken(checkNotNull(parcel.readString()))
                )
            }

            override fun newArray(size: Int): Array<CryptoSdkProperties?> {
                return arrayOfNulls(size)
            }
        }
    }
}
