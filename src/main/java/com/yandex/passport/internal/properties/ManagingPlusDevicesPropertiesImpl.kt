/*
 * Packs the settings for opening the device management page (theme, account uid, service name,
 * brand and a force-show flag) into a Parcelable that can be read back from a Bundle.
 * writeToParcel emits the theme name, uid, service, brand and the flag as an int. CREATOR reads
 * them in that same order. fromBundle looks the instance up under a fixed key and throws if it is
 * absent. Equality and hashing use all five fields.
 */
package com.yandex.passport.internal.properties

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.BundleCompat
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportUidImpl

internal class ManagingPlusDevicesPropertiesImpl(
    /**
     * Параметры внешнего вида
     */
    val theme: PassportTheme,

    /**
     * UID аккаунта, для которого нужно показать устройства.
     */
    val uid: PassportUidImpl,

    /**
     * Имя сервиса Плюса, в рамках которого открываем страницу управления устройствами
     */
    val service: String,

    /**
     * Бренд сервиса в Плюсе, в рамках которого открываем страницу управления устройствами
     */
    val brand: String,

    val isForceShowManagingPlusDevices: Boolean
) : Parcelable {

    companion object {
        fun fromBundle(bundle: Bundle): ManagingPlusDevicesPropertiesImpl {
            // The key under which the instance is expected in the bundle, so the writer must use
            // the same string.
            val key = "key_managing_plus_devices_properties"
            // A null from either branch ends in an IllegalStateException that names the key.
            return (if (Build.VERSION.SDK_INT >= 33) {
                // On API 33 and later the typed BundleCompat lookup is used, which checks the
                // stored value against ManagingPlusDevicesPropertiesImpl. Older versions use the
                // untyped getParcelable.
                BundleCompat.getParcelable(
                    bundle,
                    key,
                    ManagingPlusDevicesPropertiesImpl::class.java
                )
            } else {
                bundle.getParcelable<ManagingPlusDevicesPropertiesImpl>(key)
            }) ?: error("can't get required parcelable $key")
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ManagingPlusDevicesPropertiesImpl> =
            object : Parcelable.Creator<ManagingPlusDevicesPropertiesImpl> {
                override fun createFromParcel(parcel: Parcel): ManagingPlusDevicesPropertiesImpl {
                    // Reads in writeToParcel's order. The flag is read as an int, and any non-zero
                    // value means true.
                    return ManagingPlusDevicesPropertiesImpl(
                        PassportTheme.valueOf(parcel.readString()!!),
                        PassportUidImpl.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ManagingPlusDevicesPropertiesImpl?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ManagingPlusDevicesPropertiesImpl) return false

        if (theme != other.theme) return false
        if (uid != other.uid) return false
        if (service != other.service) return false
        if (brand != other.brand) return false
        if (isForceShowManagingPlusDevices != other.isForceShowManagingPlusDevices) return false

        return true
    }

    override fun hashCode(): Int {
        var result = theme.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + service.hashCode()
        result = 31 * result + brand.hashCode()
        // The flag adds the JVM Boolean hash, which is 1231 when true and 1237 when false.
        result = 31 * result + isForceShowManagingPlusDevices.hashCode()
        return result
    }

    override fun toString(): String {
        return "ManagingPlusDevicesPropertiesImpl(theme=$theme, uid=$uid, service=$service, brand=$brand, isForceShowManagingPlusDevices=$isForceShowManagingPlusDevices)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(theme.name)
        uid.writeToParcel(dest, flags)
        dest.writeString(service)
        dest.writeString(brand)
        // The flag is stored as 1 or 0, and CREATOR maps it back with != 0.
        dest.writeInt(if (isForceShowManagingPlusDevices) 1 else 0)
    }
}
