/*
 * Groups the inputs for binding a social application into one Parcelable for passing in a Bundle:
 * an account filter, a theme, an optional uid, an application name and an optional client id. The
 * fields go into the parcel in a fixed order, and Creator reads them back in that same order.
 * fromBundle looks the instance up under its own key and throws IllegalStateException when it is
 * absent.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.util.SystemUtil

@StabilityInferred(parameters = 0)
class SocialApplicationBindProperties(
  val filter: Filter,
  val theme: PassportTheme,
  val uid: PassportUidImpl?,
  val applicationName: String,
  val clientId: String?
) : Parcelable {

    class Creator : Parcelable.Creator<SocialApplicationBindProperties> {
        override fun createFromParcel(parcel: Parcel): SocialApplicationBindProperties {
            return SocialApplicationBindProperties(
              parcel.readParcelable<Filter>(Filter::class.java.classLoader)!!,
              PassportTheme.valueOf(parcel.readString()!!),
              if (parcel.readInt() == 0) null else PassportUidImpl.CREATOR.createFromParcel(parcel),
              parcel.readString()!!,
              parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SocialApplicationBindProperties?> {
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
        if (other !is SocialApplicationBindProperties) {
            return false
        }
        if (this.filter != other.filter) {
            return false
        }
        if (this.theme != other.theme) {
            return false
        }
        if (this.uid != other.uid) {
            return false
        }
        if (this.applicationName != other.applicationName) {
            return false
        }
        if (this.clientId != other.clientId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with a factor of 31, and a null uid or clientId adds 0. With
        // both null, those two steps only multiply the running value by 31.
        return ((((this.filter.hashCode() * 31 + this.theme.hashCode()) * 31 + (this.uid?.hashCode()
            ?: 0)) * 31 + this.applicationName.hashCode()) * 31 + (this.clientId?.hashCode() ?: 0))
    }

    override fun toString(): String {
        return "SocialApplicationBindProperties(filter=" +
                "${this.filter}, theme=${this.theme}, uid=${this.uid}, " +
                "applicationName=${this.applicationName}, clientId=${this.clientId})"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the filter's class name before its contents. That is why the
        // matching read needs a class loader.
        dest.writeParcelable(this.filter, flags)
        dest.writeString(this.theme.name)
        // Uses the same 0/1 presence flag as the reader. Dropping it would misalign the
        // application name and client id that follow.
        if (this.uid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.uid.writeToParcel(dest, flags)
        }

        dest.writeString(this.applicationName)
        dest.writeString(this.clientId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialApplicationBindProperties> = Creator()

        fun fromBundle(bundle: Bundle): SocialApplicationBindProperties {
            // Setting the class loader first lets getParcelable resolve this class and the Filter
            // nested inside it.
            bundle.classLoader = SystemUtil.getClassLoader()
            return bundle.getParcelable<SocialApplicationBindProperties>("passport-application-bind-properties")
                ?: throw IllegalStateException(("Bundle has no ${SocialApplicationBindProperties::class.java.getSimpleName()}"))
        }
    }
}
