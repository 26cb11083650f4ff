/*
 * Carries an optional account uid, progress settings and a theme between components as a
 * Parcelable. The write order in writeToParcel must match the read order in
 * Creator.createFromParcel exactly: a 0/1 uid flag, the uid if present, the progress properties,
 * then the theme's enum name. fromBundle recovers an instance stored under a fixed key and throws
 * IllegalStateException when it is missing.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.internal.util.SystemUtil

@StabilityInferred(parameters = 0)
internal class SetCurrentAccountPropertiesImpl(
  val uid: PassportUidImpl?,
  val progressProperties: ProgressPropertiesImpl,
  val theme: PassportTheme
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SetCurrentAccountPropertiesImpl) {
            return false
        }
        if (this.uid != other.uid) {
            return false
        }
        if (this.progressProperties != other.progressProperties) {
            return false
        }
        if (this.theme != other.theme) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with the usual 31 multiplier in declaration order. A null uid
        // contributes 0, which fits equals treating two null uids as equal.
        return (((this.uid?.hashCode() ?: 0)
                * 31 + this.progressProperties.hashCode()) * 31 + this.theme.hashCode())
    }

    override fun toString(): String {
        return "SetCurrentAccountPropertiesImpl(uid=" +
                "${this.uid}, progressProperties=${this.progressProperties}, theme=${this.theme})"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag marks whether a uid follows, 0 for null and 1 for present. The reader tests
        // only for 0, so any other value would be taken as present.
        if (this.uid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.uid.writeToParcel(dest, flags)
        }

        this.progressProperties.writeToParcel(dest, flags)
        // The theme is stored by enum name. Renaming a PassportTheme constant therefore makes
        // older parcels unreadable, because valueOf throws for an unknown name.
        dest.writeString(this.theme.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetCurrentAccountPropertiesImpl> = Creator()

        fun fromBundle(bundle: Bundle): SetCurrentAccountPropertiesImpl {
            // The class loader has to be set before getParcelable so the bundle can instantiate
            // this class while it unmarshals.
            bundle.classLoader = SystemUtil.getClassLoader()
            return bundle.getParcelable<SetCurrentAccountPropertiesImpl>("passport-set-current-account-properties")
                ?: throw IllegalStateException(("Bundle has no ${SetCurrentAccountPropertiesImpl::class.java.getSimpleName()}"))
        }
    }

    class Creator : Parcelable.Creator<SetCurrentAccountPropertiesImpl> {
        override fun createFromParcel(parcel: Parcel): SetCurrentAccountPropertiesImpl {
            return SetCurrentAccountPropertiesImpl(
              if (parcel.readInt() == 0) null else PassportUidImpl.CREATOR.createFromParcel(parcel),
              ProgressPropertiesImpl.CREATOR.createFromParcel(parcel),
              PassportTheme.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<SetCurrentAccountPropertiesImpl?> {
            return arrayOfNulls(size)
        }
    }
}
