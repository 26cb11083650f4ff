/*
 * Bundles an optional account uid, progress appearance settings and a theme, and carries them
 * through a Parcel or a Bundle. writeToParcel puts a presence flag before the uid, then the nested
 * progress properties, then the theme name, and CREATOR reads them back in that same order.
 * fromBundle sets the bundle's class loader first and then reads the object stored under a fixed
 * key.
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
internal data class SetCurrentAccountProperties(
    val uid: PassportUidImpl?,
    val progressProperties: ProgressProperties,
    val theme: PassportTheme,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Because the uid can be null, an int marker comes first: 0 means no uid follows, and 1
        // means the uid data comes next.
        if (uid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            uid.writeToParcel(dest, flags)
        }
        // The progress properties are written inline with no class name, so the reader must call
        // ProgressProperties.CREATOR at exactly this position.
        progressProperties.writeToParcel(dest, flags)
        dest.writeString(theme.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetCurrentAccountProperties> = object : Parcelable.Creator<SetCurrentAccountProperties> {
            override fun createFromParcel(parcel: Parcel): SetCurrentAccountProperties {
                return SetCurrentAccountProperties(
                    if (parcel.readInt() != 0) {
                        PassportUidImpl.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    ProgressProperties.CREATOR.createFromParcel(parcel),
                    PassportTheme.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<SetCurrentAccountProperties?> = arrayOfNulls(size)

        }

        fun fromBundle(bundle: Bundle): SetCurrentAccountProperties {
            // The class loader is set before getParcelable so that the bundle can resolve these
            // classes when it unparcels its contents.
            bundle.classLoader = SystemUtil.getClassLoader()
            // The deprecated untyped lookup is used on all API levels, and a missing entry throws
            // an exception that names this class.
            @Suppress("DEPRECATION")
            return bundle.getParcelable<SetCurrentAccountProperties>("passport-set-current-account-properties")
                ?: throw IllegalStateException("Bundle has no ${SetCurrentAccountProperties::class.java.simpleName}")
        }
    }
}
