/*
 * A Parcelable implementation of PassportUid whose equality, hash code, text form and parcel form
 * are all built from environment and value.
 */
package com.yandex.passport.api

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.impl.PassportEnvironmentImpl

class PassportUidImpl(
    override val environment: PassportEnvironmentImpl,
    override val value: Long,
) : PassportUid, Parcelable {

    companion object {

        /**
         * Builds a new instance from any PassportUid, converting its environment to
         * PassportEnvironmentImpl first.
         */
        fun from(passportUid: PassportUid): PassportUidImpl {
            return PassportUidImpl(PassportEnvironmentImpl.from(passportUid.environment), passportUid.value)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PassportUidImpl> = object : Parcelable.Creator<PassportUidImpl> {
            // Fields are read in the order writeToParcel wrote them, environment first and then
            // value. The !! throws if the environment is read back as null.
            override fun createFromParcel(parcel: Parcel): PassportUidImpl {
                return PassportUidImpl(
                    environment = parcel.readParcelable(PassportUidImpl::class.java.classLoader)!!,
                    value = parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<PassportUidImpl?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Other PassportUid implementations are never equal to this one, even when their
        // environment and value match.
        if (other !is PassportUidImpl) return false

        if (environment != other.environment) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = environment.hashCode()
        // Combines the same two fields that equals compares, so equal instances get equal hash
        // codes.
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "PassportUidImpl(environment=$environment, value=$value)"
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write order must match the read order in createFromParcel, or the fields are read
        // back wrongly.
        dest.writeParcelable(environment, flags)
        dest.writeLong(value)
    }
}
