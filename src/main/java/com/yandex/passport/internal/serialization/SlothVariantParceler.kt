/*
 * Writes the SlothVariant subtypes to a Parcel and reads them back. Each subtype is tagged with an
 * int code (0 Login, 1 AccountUpgrade, 2 ChildrenChallenge, 3 Pedobear), followed by its fields.
 * For every code, readVariant must consume fields in exactly the order writeVariant produced them,
 * and required values that come back null make it throw IllegalStateException.
 */
package com.yandex.passport.internal.serialization

import android.os.Parcel
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.SlothVariant

internal object SlothVariantParceler {
    fun SlothVariant.writeVariant(parcel: Parcel, flags: Int) {
        // The leading int is the only type marker, so each code here must match the branch with
        // the same number in readVariant.
        when (val variant = this) {
            is SlothVariant.Login -> {
                parcel.writeInt(0)
                parcel.writeParcelable(variant.loginProperties, flags)
                parcel.writeBoolean(variant.isAccountChangeAllowed)
                // selectedAccount may be null; the reader accepts a null here, unlike
                // loginProperties.
                parcel.writeParcelable(variant.selectedAccount, flags)
                parcel.writeBoolean(variant.isRelogin)
            }
            is SlothVariant.AccountUpgrade -> {
                parcel.writeInt(1)
                parcel.writeString(variant.url.urlString)
                parcel.writeParcelable(variant.uid, flags)
                // theme goes in as Serializable, and the reader accepts it only if it casts back
                // to PassportTheme.
                parcel.writeSerializable(variant.theme)
            }
            is SlothVariant.ChildrenChallenge -> {
                // Same layout as AccountUpgrade; only the code tells the two apart when reading.
                parcel.writeInt(2)
                parcel.writeString(variant.url.urlString)
                parcel.writeParcelable(variant.uid, flags)
                parcel.writeSerializable(variant.theme)
            }
            is SlothVariant.Pedobear -> {
                parcel.writeInt(3)
                parcel.writeString(variant.url.urlString)
                parcel.writeSerializable(variant.theme)
            }
        }
    }

    fun readVariant(parcel: Parcel): SlothVariant {
        // An unknown code, such as 4 or one from a differently ordered writer, falls through to
        // the else branch and throws.
        return when (val code = parcel.readInt()) {
            0 -> {
                // The class's own loader is passed so the Parcelable class can be resolved while
                // unmarshalling.
                val loginProperties: LoginProperties =
                    parcel.readParcelable<LoginProperties>(LoginProperties::class.java.classLoader)
                        ?: throw IllegalStateException("No data for ${LoginProperties::class}")
                val isAccountChangeAllowed: Boolean = parcel.readBoolean()
                val selectedAccount: MasterAccount? =
                    parcel.readParcelable(MasterAccount::class.java.classLoader)
                val isRelogin: Boolean = parcel.readBoolean()
                SlothVariant.Login(
                    loginProperties = loginProperties,
                    isAccountChangeAllowed = isAccountChangeAllowed,
                    selectedAccount = selectedAccount,
                    isRelogin = isRelogin
                )
            }
            // Field order url, uid, theme mirrors the AccountUpgrade write branch; a wrong-typed
            // theme makes as? yield null, which then throws.
            1 -> SlothVariant.AccountUpgrade(
                url = CommonUrl(parcel.readRequiredString()),
                uid = parcel.readParcelable<Uid>(Uid::class.java.classLoader)
                    ?: throw IllegalStateException("No data for ${Uid::class}"),
                theme = parcel.readSerializable() as? PassportTheme
                    ?: throw IllegalStateException("No data for ${PassportTheme::class}")
            )
            2 -> SlothVariant.ChildrenChallenge(
                url = CommonUrl(parcel.readRequiredString()),
                uid = parcel.readParcelable<Uid>(Uid::class.java.classLoader)
                    ?: throw IllegalStateException("No data for ${Uid::class}"),
                theme = parcel.readSerializable() as? PassportTheme
                    ?: throw IllegalStateException("No data for ${PassportTheme::class}")
            )
            // Pedobear carries no uid, so only url and theme are read.
            3 -> SlothVariant.Pedobear(
                url = CommonUrl(parcel.readRequiredString()),
                theme = parcel.readSerializable() as? PassportTheme
                    ?: throw IllegalStateException("No data for ${PassportTheme::class}")
            )
            else -> throw IllegalStateException("Wrong variant code $code")
        }
    }

    /**
     * Turns a null string into IllegalStateException, so CommonUrl is never built from null.
     */
    private fun Parcel.readRequiredString(): String =
        readString() ?: throw IllegalStateException("String is required here")
}
