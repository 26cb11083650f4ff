/*
 * Holds replacement URLs keyed by URL type and environment, and carries them through a Parcel.
 * writeOverrides writes the entry count and then, for each entry, the type name, the environment's
 * integer and the URL. readFromParcel reads the same fields in the same order, so the two must
 * change together. getOverriddenUrl normalizes the stored string on every lookup rather than when
 * the map is built.
 */
package com.yandex.passport.internal.network

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportUrlOverride
import com.yandex.passport.api.PassportUrlType
import com.yandex.passport.api.impl.PassportEnvironmentImpl
import com.yandex.passport.common.url.CommonUrl

class UrlOverride(
    private val overrides: Map<UrlSpec, String>
) : PassportUrlOverride, Parcelable {

    override val urls: Map<UrlSpec, String>
        get() = overrides

    fun getOverriddenUrl(spec: UrlSpec): CommonUrl? {
        return urls[spec]?.let(UrlUtil::normalizeUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeOverrides(this, dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrlOverride> = Creator()

        fun readFromParcel(parcel: Parcel): UrlOverride {
            val size = parcel.readInt()
            // The count written first sets the capacity and the loop length. A key that repeats
            // keeps its last value.
            val overrides: Map<UrlSpec, String> = buildMap(size) {
                repeat(size) {
                    // Throws if the string is missing, and valueOf throws for a type name that no
                    // longer exists.
                    val typeName = checkNotNull(parcel.readString())
                    val type = PassportUrlType.valueOf(typeName)
                    // Read back from the integer that writeOverrides wrote for the environment.
                    val environment = PassportEnvironmentImpl.from(parcel.readInt())
                    val value = checkNotNull(parcel.readString())
                    this[type to environment] = value
                }
            }
            return UrlOverride(overrides)
        }

        fun from(passportUrlOverride: PassportUrlOverride): UrlOverride {
            return UrlOverride(
                passportUrlOverride.urls
            )
        }

        fun writeOverrides(urlOverride: UrlOverride, parcel: Parcel, flags: Int) {
            // The reader relies on this count to know how many entries follow.
            parcel.writeInt(urlOverride.urls.size)

            urlOverride.urls.forEach { (urlSpec, url) ->
                parcel.writeString(urlSpec.first.name)
                parcel.writeInt(urlSpec.second.integer)
                parcel.writeString(url)
            }
        }
    }

    class Creator : Parcelable.Creator<UrlOverride> {
        override fun createFromParcel(parcel: Parcel): UrlOverride {
            return readFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<out UrlOverride?> {
            return arrayOfNulls(size)
        }
    }
}
