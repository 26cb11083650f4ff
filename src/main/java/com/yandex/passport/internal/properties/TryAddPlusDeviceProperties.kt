/*
 * Packs a required uid and two required strings, service and brand, into a Parcelable. All three
 * fields are private, so other code can pass instances around and compare them but cannot read the
 * values. The parcel has no presence flag: the uid is written directly, followed by service and
 * then brand, and Creator reads them back in that order.
 */
package com.yandex.passport.internal.properties

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.PassportUidImpl

@StabilityInferred(parameters = 0)
class TryAddPlusDeviceProperties(
  private val uid: PassportUidImpl,
  private val service: String,
  private val brand: String
) : Parcelable {

    class Creator : Parcelable.Creator<TryAddPlusDeviceProperties> {
        override fun createFromParcel(parcel: Parcel): TryAddPlusDeviceProperties {
            return TryAddPlusDeviceProperties(
              PassportUidImpl.CREATOR.createFromParcel(parcel),
              parcel.readString()!!,
              parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TryAddPlusDeviceProperties?> {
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
        if (other !is TryAddPlusDeviceProperties) {
            return false
        }
        if (this.uid != other.uid) {
            return false
        }
        if (this.service != other.service) {
            return false
        }
        if (this.brand != other.brand) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines all three fields with the factor 31 and no null handling, since none of them
        // can be null.
        return ((this.uid.hashCode() * 31 + this.service.hashCode()) * 31 + this.brand.hashCode())
    }

    override fun toString(): String {
        return "TryAddPlusDeviceProperties(uid=" +
                "${this.uid}, service=${this.service}, brand=${this.brand})"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The uid writes its own contents inline here, not through writeParcelable, so the Creator
        // reads it back by calling PassportUidImpl.CREATOR directly.
        this.uid.writeToParcel(dest, flags)
        dest.writeString(this.service)
        dest.writeString(this.brand)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TryAddPlusDeviceProperties> = Creator()
    }
}
