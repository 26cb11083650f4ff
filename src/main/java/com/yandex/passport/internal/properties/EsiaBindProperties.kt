/*
 * Holds the ESIA bind parameters (theme, uid, application, consumer and scope) as an internal
 * Parcelable implementation of PassportEsiaBindProperties. Instances are built from the public
 * interface with fromProperties or restored from a parcel. toBundle and fromBundle wrap one under
 * a fixed key so it can be passed between components. The parcel layout is theme name, uid, then
 * the three strings, and writeToParcel and CREATOR must keep that order in step.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportEsiaBindProperties
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.internal.util.SystemUtil

class EsiaBindProperties(
    override val theme: PassportTheme,
    override val uid: PassportUidImpl,
    override val application: String,
    override val consumer: String,
    override val scope: String
) : PassportEsiaBindProperties, Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EsiaBindProperties> =
            object : Parcelable.Creator<EsiaBindProperties> {
                override fun createFromParcel(parcel: Parcel): EsiaBindProperties {
                    // Reads the fields in the order writeToParcel writes them. Each string must be
                    // non-null, or the !! throws.
                    return EsiaBindProperties(
                        PassportTheme.valueOf(parcel.readString()!!),
                        PassportUidImpl.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<EsiaBindProperties?> {
                    return arrayOfNulls(size)
                }
            }

        fun fromBundle(bundle: Bundle): EsiaBindProperties {
            // The class loader is set before the lookup so the bundle can resolve
            // EsiaBindProperties while unparceling.
            bundle.classLoader = SystemUtil.getClassLoader()
            // Must match the key that toBundle writes under.
            val key = "esia-bind-properties"
            // A missing entry throws IllegalStateException naming this class.
            return checkNotNull(bundle.getParcelable(key)) {
                "Bundle has no ${EsiaBindProperties::class.java.simpleName}"
            }
        }

        /**
         * Copies each field from the public interface and converts uid through
         * PassportUidImpl.from.
         */
        fun fromProperties(properties: PassportEsiaBindProperties): EsiaBindProperties =
            EsiaBindProperties(
                theme = properties.theme,
                uid = PassportUidImpl.from(properties.uid),
                application = properties.application,
                consumer = properties.consumer,
                scope = properties.scope
            )
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // The same key that fromBundle reads.
        val key = "esia-bind-properties"
        bundle.putParcelable(key, this)
        return bundle
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EsiaBindProperties) return false

        if (theme != other.theme) return false
        if (uid != other.uid) return false
        if (application != other.application) return false
        if (consumer != other.consumer) return false
        if (scope != other.scope) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same five fields that equals compares, in the same order, with the 31
        // multiplier.
        var result = theme.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + application.hashCode()
        result = 31 * result + consumer.hashCode()
        result = 31 * result + scope.hashCode()
        return result
    }

    override fun toString(): String {
        return "EsiaBindProperties(theme=$theme, uid=$uid, application=$application, consumer=$consumer, scope=$scope)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(theme.name)
        uid.writeToParcel(dest, flags)
        dest.writeString(application)
        dest.writeString(consumer)
        dest.writeString(scope)
    }
}
