/*
 * Carries the account uid, an optional flow id and a theme for biometric verification as a
 * Parcelable value. writeToParcel writes uid, flowId and the theme's enum name in that order.
 * CREATOR reads them back in the same order, so the two must change together. Equality and hashing
 * use all three fields.
 */
package com.yandex.passport.internal.properties

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportUidImpl

internal class BiometricVerificationPropertiesImpl(
    private val uid: PassportUidImpl,
    private val flowId: String?,
    private val theme: PassportTheme
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BiometricVerificationPropertiesImpl> =
            object : Parcelable.Creator<BiometricVerificationPropertiesImpl> {
                override fun createFromParcel(parcel: Parcel): BiometricVerificationPropertiesImpl {
                    return BiometricVerificationPropertiesImpl(
                        PassportUidImpl.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        PassportTheme.valueOf(parcel.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<BiometricVerificationPropertiesImpl?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiometricVerificationPropertiesImpl) return false

        if (uid != other.uid) return false
        if (flowId != other.flowId) return false
        return theme == other.theme
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        // A null flowId adds 0. The result is then 31 * (31 * uid hash) + theme hash.
        result = 31 * result + (flowId?.hashCode() ?: 0)
        result = 31 * result + theme.hashCode()
        return result
    }

    override fun toString(): String {
        return "BiometricVerificationPropertiesImpl(uid=$uid, flowId=$flowId, theme=$theme)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        uid.writeToParcel(dest, flags)
        dest.writeString(flowId)
        dest.writeString(theme.name)
    }
}
