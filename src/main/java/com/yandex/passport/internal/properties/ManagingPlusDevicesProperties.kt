/*
 * Holds a theme, an account uid, service and brand strings and one boolean flag, and carries them
 * through a Parcel or a Bundle. writeToParcel and CREATOR must handle the five fields in the same
 * order, because a Parcel stores only values in sequence. fromBundle is the read path: it takes
 * the object stored under a fixed key and throws if the key is absent.
 */
package com.yandex.passport.internal.properties

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.BundleCompat
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportUidImpl

@StabilityInferred(parameters = 0)
internal data class ManagingPlusDevicesProperties(
    val theme: PassportTheme,
    val uid: PassportUidImpl,
    val service: String,
    val brand: String,
    val isForceShowManagingPlusDevices: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The theme is stored by enum name, so valueOf on the reading side throws if that name no
        // longer matches a PassportTheme constant.
        dest.writeString(theme.name)
        // The uid is written inline with no null marker and is read back at this same position
        // through PassportUidImpl.CREATOR.
        uid.writeToParcel(dest, flags)
        dest.writeString(service)
        dest.writeString(brand)
        // The boolean becomes 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (isForceShowManagingPlusDevices) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ManagingPlusDevicesProperties> {
            // The read order mirrors writeToParcel exactly, and each !! throws if a string was
            // written as null.
            override fun createFromParcel(parcel: Parcel) = ManagingPlusDevicesProperties(
                theme = PassportTheme.valueOf(parcel.readString()!!),
                uid = PassportUidImpl.CREATOR.createFromParcel(parcel),
                service = parcel.readString()!!,
                brand = parcel.readString()!!,
                isForceShowManagingPlusDevices = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<ManagingPlusDevicesProperties>(size)
        }

        fun fromBundle(bundle: Bundle): ManagingPlusDevicesProperties {
            // On API 33 and above, the class-typed lookup is used; older levels fall back to the
            // deprecated untyped getParcelable.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BundleCompat.getParcelable<ManagingPlusDevicesProperties>(
                    bundle,
                    "key_managing_plus_devices_properties",
                    ManagingPlusDevicesProperties::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<ManagingPlusDevicesProperties>("key_managing_plus_devices_properties")
            } ?: throw IllegalStateException("can't get required parcelable key_managing_plus_devices_properties")
        }
    }
}
