/*
 * Holds the settings for a logout request: account uid, theme, optional source, whether logout on
 * the device is allowed, progress-indicator settings and extra headers. Callers fill a Builder,
 * and its build turns it into an immutable instance through fromProperties, which also converts
 * any other PassportLogoutProperties. The instance is passed along as a Parcelable stored under a
 * fixed key in a Bundle, written by toBundle and read back by fromBundle. The parcel carries no
 * field names, so writeToParcel and CREATOR must keep the same field order.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import com.yandex.passport.api.PassportLogoutProperties
import com.yandex.passport.api.PassportProgressProperties
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.toPassportUidImpl
import com.yandex.passport.internal.util.SystemUtil

/**
 * Equality and hashing are written out by hand over all six fields, so two instances built from
 * the same settings compare equal.
 */
@StabilityInferred(parameters = 0)
internal class PassportLogoutPropertiesImpl(
    override val uid: PassportUidImpl,
    override val theme: PassportTheme,
    override val source: String?,
    override val canLogoutOnDevice: Boolean,
    override val progressProperties: ProgressPropertiesImpl,
    override val headers: Map<String, String>,
) : PassportLogoutProperties, Parcelable {

    /**
     * Only uid, theme and canLogoutOnDevice can be changed here; source, progressProperties and
     * headers keep the values declared below. Each setter returns the builder itself, so calls can
     * be chained.
     */
    @StabilityInferred(parameters = 0)
    class Builder : PassportLogoutProperties.Builder {
        override lateinit var uid: PassportUid
        override var theme: PassportTheme = PassportTheme.FOLLOW_SYSTEM
        override var canLogoutOnDevice: Boolean = false
        override val source: String? = null
        /**
         * Built from a fresh progress Builder, so the default animation, size and background apply
         * and showCancelButton is true.
         */
        override val progressProperties: PassportProgressProperties = ProgressPropertiesImpl.createDefault()
        override val headers: Map<String, String> = mapOf()

        override fun build(): PassportLogoutPropertiesImpl {
            // Throws IllegalStateException when setUid was never called, before fromProperties can
            // read the unset lateinit property.
            check(this::uid.isInitialized) { "You must set uid" }
            // The builder itself implements PassportLogoutProperties, so it goes through the same
            // converter used for any other implementation.
            return PassportLogoutPropertiesImpl.fromProperties(this)
        }

        override fun setUid(uid: PassportUid) = apply { this.uid = uid }

        override fun setTheme(theme: PassportTheme) = apply { this.theme = theme }

        override fun setLogoutOnDeviceAllowed(canLogoutOnDevice: Boolean) = apply {
            this.canLogoutOnDevice = canLogoutOnDevice
        }
    }

    /**
     * Stores this instance as a parcelable under BUNDLE_KEY; fromBundle reads it back.
     */
    fun toBundle(): Bundle {
        return bundleOf(
            BUNDLE_KEY to this,
        )
    }

    override fun describeContents(): Int = 0

    /**
     * The order of these writes is the format that CREATOR.createFromParcel reads. The theme goes
     * as its enum name, the flag as 1 or 0, and the headers as a count followed by alternating
     * keys and values; for example, two headers write 2, then key1, value1, key2, value2.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        uid.writeToParcel(dest, flags)
        dest.writeString(theme.name)
        dest.writeString(source)
        dest.writeInt(if (canLogoutOnDevice) 1 else 0)
        progressProperties.writeToParcel(dest, flags)
        dest.writeInt(headers.size)
        for ((key, value) in headers) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PassportLogoutPropertiesImpl) return false

        if (uid != other.uid) return false
        if (theme != other.theme) return false
        if (source != other.source) return false
        if (canLogoutOnDevice != other.canLogoutOnDevice) return false
        if (progressProperties != other.progressProperties) return false
        return headers == other.headers
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + canLogoutOnDevice.hashCode()
        result = 31 * result + progressProperties.hashCode()
        result = 31 * result + headers.hashCode()
        return result
    }

    override fun toString(): String {
        return "PassportLogoutPropertiesImpl(" +
            "uid=$uid, theme=$theme, source=$source, canLogoutOnDevice=$canLogoutOnDevice, " +
            "progressProperties=$progressProperties, headers=$headers)"
    }

    companion object {

        private const val BUNDLE_KEY = "passport-logout-properties"

        /**
         * Throws IllegalStateException naming this class when the bundle holds nothing under
         * BUNDLE_KEY.
         */
        fun fromBundle(bundle: Bundle): PassportLogoutPropertiesImpl {
            // The bundle needs the library's class loader to unmarshal this parcelable
            bundle.classLoader = SystemUtil.getClassLoader()
            return checkNotNull(
                bundle.getParcelable<PassportLogoutPropertiesImpl>(BUNDLE_KEY)
            ) { "Bundle has no ${PassportLogoutPropertiesImpl::class.java.simpleName}" }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PassportLogoutPropertiesImpl> = object : Parcelable.Creator<PassportLogoutPropertiesImpl> {
            // Reads the fields in the order writeToParcel wrote them; valueOf throws if the stored
            // name is not a PassportTheme constant.
            override fun createFromParcel(parcel: Parcel): PassportLogoutPropertiesImpl {
                val uid = PassportUidImpl.CREATOR.createFromParcel(parcel)
                val theme = PassportTheme.valueOf(parcel.readString()!!)
                val source = parcel.readString()
                val canLogoutOnDevice = parcel.readInt() != 0
                val progressProperties = ProgressPropertiesImpl.CREATOR.createFromParcel(parcel)
                val headersSize = parcel.readInt()
                // LinkedHashMap keeps the headers in the order they were written.
                val headers = LinkedHashMap<String, String>(headersSize)
                repeat(headersSize) { headers.put(parcel.readString()!!, parcel.readString()!!) }
                return PassportLogoutPropertiesImpl(uid, theme, source, canLogoutOnDevice, progressProperties, headers)
            }

            override fun newArray(size: Int): Array<PassportLogoutPropertiesImpl?> = arrayOfNulls(size)
        }

        /**
         * Converts uid and progress settings to their Impl types through extension functions and
         * takes the other fields unchanged.
         */
        fun fromProperties(passportLogoutProperties: PassportLogoutProperties): PassportLogoutPropertiesImpl {
            return PassportLogoutPropertiesImpl(
                uid = passportLogoutProperties.uid.toPassportUidImpl(),
                theme = passportLogoutProperties.theme,
                source = passportLogoutProperties.source,
                canLogoutOnDevice = passportLogoutProperties.canLogoutOnDevice,
                progressProperties = passportLogoutProperties.progressProperties.toProgressPropertiesImpl(),
                headers = passportLogoutProperties.headers,
            )
        }
    }
}
