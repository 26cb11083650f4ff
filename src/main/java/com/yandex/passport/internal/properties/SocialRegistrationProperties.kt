/*
 * Holds an optional uid and an optional message for social registration, and exposes them through
 * the public PassportSocialRegistrationProperties interface while also being Parcelable. Values
 * are collected in the mutable Builder, and fromProperties converts any implementation of the
 * interface into this class with a PassportUidImpl uid. In the parcel, a 0/1 flag comes first,
 * then the uid when the flag is 1, then the message, which may be null.
 */
package com.yandex.passport.internal.properties

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.PassportSocialRegistrationProperties
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.toPassportUidImpl

@StabilityInferred(parameters = 0)
class SocialRegistrationProperties(
  override val uid: PassportUidImpl? = null,
  override val message: String? = null
) : PassportSocialRegistrationProperties, Parcelable {

    class Creator : Parcelable.Creator<SocialRegistrationProperties> {
        override fun createFromParcel(parcel: Parcel): SocialRegistrationProperties {
            return SocialRegistrationProperties(
              if (parcel.readInt() == 0) null else PassportUidImpl.CREATOR.createFromParcel(
                parcel
              ),
              parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SocialRegistrationProperties?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SocialRegistrationProperties) {
            return false
        }
        if (this.uid != other.uid) {
            return false
        }
        if (this.message != other.message) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0. For example, with both fields null the result is 0 * 31 + 0 =
        // 0.
        return ((this.uid?.hashCode() ?: 0) * 31 + (this.message?.hashCode() ?: 0))
    }

    override fun toString(): String {
        return "SocialRegistrationProperties(uid=${this.uid}, message=${this.message})"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The presence flag has to come before the uid so the Creator knows whether to read one.
        // The message follows either way.
        if (this.uid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.uid.writeToParcel(dest, flags)
        }

        dest.writeString(this.message)
    }

    @StabilityInferred(parameters = 0)
    class Builder : PassportSocialRegistrationProperties.Builder {

        /**
         * This is typed as the PassportUid interface, so any implementation can be stored here.
         * Conversion to PassportUidImpl happens only in fromProperties.
         */
        override var uid: PassportUid? = null

        override var message: String? = null

        /**
         * Copies both fields and returns the same builder for chaining. A null argument leaves the
         * current values as they are.
         */
        fun from(properties: PassportSocialRegistrationProperties?): Builder {
            if (properties != null) {
                this.uid = properties.uid
                this.message = properties.message
            }
            return this
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialRegistrationProperties> = Creator()

        /**
         * Returns a new instance on each call, with uid and message both null.
         */
        fun empty(): SocialRegistrationProperties {
            return SocialRegistrationProperties()
        }

        fun fromProperties(properties: PassportSocialRegistrationProperties): SocialRegistrationProperties {
            return SocialRegistrationProperties(
              properties.uid?.toPassportUidImpl(),
              properties.message
            )
        }
    }
}
