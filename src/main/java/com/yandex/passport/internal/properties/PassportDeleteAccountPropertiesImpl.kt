/*
 * Holds the account uid, progress settings, theme and string parameters for deleting an account;
 * toBundle wraps the object and from(bundle) unwraps it, throwing IllegalStateException when it is
 * absent.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.PassportDeleteAccountProperties
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.internal.util.SystemUtil

/**
 * Parcelable form of the delete-account options. It travels inside a Bundle under BUNDLE_KEY, and
 * CREATOR reads the fields in the order writeToParcel writes them.
 */
internal data class PassportDeleteAccountPropertiesImpl(
    override val uid: PassportUidImpl,
    override val progressProperties: ProgressPropertiesImpl,
    override val theme: PassportTheme,
    override val additionalParams: Map<String, String>,
) : PassportDeleteAccountProperties, Parcelable {

    fun toBundle(): Bundle = bundleOf(BUNDLE_KEY to this)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        uid.writeToParcel(dest, flags)
        progressProperties.writeToParcel(dest, flags)
        // The theme goes as its constant name, which createFromParcel turns back with valueOf.
        dest.writeString(theme.name)
        // The map goes as a count followed by alternating keys and values; createFromParcel reads
        // the count first to know how many pairs follow.
        dest.writeInt(additionalParams.size)
        for ((key, value) in additionalParams) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {

        private const val BUNDLE_KEY = "passport-delete-account-properties"

        fun from(bundle: Bundle): PassportDeleteAccountPropertiesImpl {
            // The loader from SystemUtil is set before getParcelable so the bundle can find this
            // class when it unparcels the value.
            bundle.classLoader = SystemUtil.getClassLoader()
            return checkNotNull(bundle.getParcelable<PassportDeleteAccountPropertiesImpl>(BUNDLE_KEY)) {
                "Bundle has no ${PassportDeleteAccountPropertiesImpl::class.java.simpleName}"
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PassportDeleteAccountPropertiesImpl> = object : Parcelable.Creator<PassportDeleteAccountPropertiesImpl> {
            override fun createFromParcel(parcel: Parcel): PassportDeleteAccountPropertiesImpl {
                val uid = PassportUidImpl.CREATOR.createFromParcel(parcel)
                val progressProperties = ProgressPropertiesImpl.CREATOR.createFromParcel(parcel)
                // The non-null assertions throw NullPointerException when the parcel holds a null
                // where a string is expected.
                val theme = PassportTheme.valueOf(parcel.readString()!!)
                val size = parcel.readInt()
                // LinkedHashMap keeps the parameters in the order they were written.
                val additionalParams = LinkedHashMap<String, String>(size)
                repeat(size) { additionalParams[parcel.readString()!!] = parcel.readString()!! }
                return PassportDeleteAccountPropertiesImpl(uid, progressProperties, theme, additionalParams)
            }

            override fun newArray(size: Int): Array<PassportDeleteAccountPropertiesImpl?> = arrayOfNulls(size)
        }
    }
}
