/*
 * Carries the account uid and theme for the account-upgrade screen across a Parcel or Bundle.
 * writeToParcel writes the uid first and then the theme name, and CREATOR reads them back in that
 * same order. fromBundle reads the value stored under "key-upgrader-extras" and throws if it is
 * missing.
 */
package com.yandex.passport.internal.ui.account_upgrade

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.util.SystemUtil

data class UpgraderExtras constructor(
    val uid: Uid,
    val theme: PassportTheme
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uid, flags)
        // The theme is stored by enum name, so valueOf on read throws if the name no longer
        // matches a PassportTheme constant.
        dest.writeString(theme.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpgraderExtras> = object : Parcelable.Creator<UpgraderExtras> {
            override fun createFromParcel(parcel: Parcel): UpgraderExtras {
                return UpgraderExtras(
                    parcel.readParcelable<Uid>(UpgraderExtras::class.java.classLoader)!!,
                    PassportTheme.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<UpgraderExtras?> = arrayOfNulls(size)
        }

        fun fromBundle(bundle: Bundle): UpgraderExtras {
            // The class loader is set before getParcelable so the bundle can unmarshal these
            // classes.
            bundle.classLoader = SystemUtil.getClassLoader()
            return bundle.getParcelable("key-upgrader-extras")
                ?: throw IllegalStateException("Bundle has no ${UpgraderExtras::class.java.simpleName}")
        }
    }
}
