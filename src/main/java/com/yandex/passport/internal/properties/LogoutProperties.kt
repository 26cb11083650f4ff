/*
 * Carries the settings for a logout flow: the account, the theme, the launch source, whether
 * on-device logout is allowed, the progress display and extra headers. The Builder collects these
 * through the public builder interface, and build() copies them into a LogoutProperties through
 * fromPassportProperties. The object moves between components in a Bundle under BUNDLE_KEY. Its
 * hand-written Parcelable must write and read the fields in the same order.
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
import java.util.LinkedHashMap

/**
 * Параметры разлогина.
 *
 * Создавать экземпляры можно через [LogoutProperties.Builder]
 *
 * @param uid uid аккаунта
 * @param theme тема
 * @param source источник запуска
 * @param canLogoutOnDevice можно ли разлогинить пользователя на устройстве
 * @param progressProperties параметры прогресс-бара
 * @param headers дополнительные заголовки
 */
@StabilityInferred(parameters = 0)
data class LogoutProperties(
    override val uid: PassportUidImpl,
    override val theme: PassportTheme,
    override val source: String?,
    override val canLogoutOnDevice: Boolean,
    override val progressProperties: ProgressProperties,
    override val headers: Map<String, String>,
) : PassportLogoutProperties, Parcelable {

    /**
     * fromBundle reads the object back from the same key.
     */
    fun toBundle(): Bundle = bundleOf(BUNDLE_KEY to this)

    @StabilityInferred(parameters = 0)
    class Builder : PassportLogoutProperties.Builder {

        override fun uid(uid: PassportUid): Builder {
            this.uid = uid
            return this
        }

        // It has no default, so build() fails unless uid(...) was called first.
        override lateinit var uid: PassportUid

        // source, progressProperties and headers have private setters that no method in this class
        // uses, so a built object keeps null source, the default progress and an empty header map.
        override var source: String? = null
            private set

        override var canLogoutOnDevice: Boolean = false
            private set
        // A plain setter beside the fluent canLogoutOnDevice(...), which calls it and returns the
        // Builder for chaining; setThemeValue and setTheme follow the same pattern.
        fun setCanLogoutOnDevice(canLogoutOnDevice: Boolean) {
            this.canLogoutOnDevice = canLogoutOnDevice
        }

        override fun canLogoutOnDevice(canLogoutOnDevice: Boolean): Builder {
            setCanLogoutOnDevice(canLogoutOnDevice)
            return this
        }

        override var theme: PassportTheme = PassportTheme.FOLLOW_SYSTEM
            private set
        fun setThemeValue(theme: PassportTheme) {
            this.theme = theme
        }

        override fun setTheme(theme: PassportTheme): Builder {
            setThemeValue(theme)
            return this
        }

        override var progressProperties: PassportProgressProperties = ProgressProperties.createDefault()
            private set

        override var headers: Map<String, String> = mapOf()
            private set

        override fun build(): LogoutProperties {
            // Checked explicitly so the caller gets a clear message instead of the lateinit access
            // exception.
            if (!::uid.isInitialized) throw IllegalStateException("You must set uid")
            // The builder itself is passed as a PassportLogoutProperties, so builders and external
            // implementations go through one conversion path.
            return LogoutProperties.fromPassportProperties(this)
        }
    }

    override fun describeContents(): Int = 0
    /**
     * Write order is uid, theme name, source, the flag as 1 or 0, progress properties, then the
     * header count followed by key and value pairs. createFromParcel must read in exactly this
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        uid.writeToParcel(dest, flags)
        // Stored by enum name and read back with valueOf, which throws if the name matches no
        // PassportTheme constant.
        dest.writeString(theme.name)
        dest.writeString(source)
        dest.writeInt(if (canLogoutOnDevice) 1 else 0)
        progressProperties.writeToParcel(dest, flags)
        // The count comes first so the reader knows how many pairs follow. For example, two
        // headers write 2, k1, v1, k2, v2.
        dest.writeInt(headers.size)
        headers.forEach { (k, v) ->
            dest.writeString(k)
            dest.writeString(v)
        }
    }

    companion object {
        const val BUNDLE_KEY = "passport-logout-properties"

        fun fromBundle(bundle: Bundle): LogoutProperties {
            // The class loader is set before reading so that getParcelable can resolve
            // LogoutProperties and the types it contains.
            bundle.classLoader = SystemUtil.getClassLoader()
            // A missing or null entry under BUNDLE_KEY throws IllegalStateException rather than
            // returning null.
            return bundle.getParcelable(BUNDLE_KEY)
                ?: throw IllegalStateException("Bundle has no ${LogoutProperties::class.java.simpleName}")
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LogoutProperties> {
            override fun createFromParcel(parcel: Parcel): LogoutProperties {
                return LogoutProperties(
                    uid = PassportUidImpl.CREATOR.createFromParcel(parcel),
                    theme = PassportTheme.valueOf(parcel.readString()!!),
                    source = parcel.readString(),
                    canLogoutOnDevice = parcel.readInt() != 0,
                    progressProperties = ProgressProperties.CREATOR.createFromParcel(parcel),
                    headers = parcel.readInt().let { size ->
                        LinkedHashMap<String, String>(size).apply {
                            // LinkedHashMap keeps the headers in the order they were written. The
                            // non-null assertions throw if a key or value string reads as null.
                            repeat(size) {
                                this[parcel.readString()!!] = parcel.readString()!!
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<LogoutProperties?> = arrayOfNulls(size)
        }

        /**
         * Create [LogoutProperties] from public [PassportLogoutProperties].
         */
        fun fromPassportProperties(passportLogoutProperties: PassportLogoutProperties): LogoutProperties =
            LogoutProperties(
                uid = passportLogoutProperties.uid.toPassportUidImpl(),
                theme = passportLogoutProperties.theme,
                source = passportLogoutProperties.source,
                canLogoutOnDevice = passportLogoutProperties.canLogoutOnDevice,
                progressProperties = passportLogoutProperties.progressProperties.toProgressProperties(),
                headers = passportLogoutProperties.headers
            )

    }

}
