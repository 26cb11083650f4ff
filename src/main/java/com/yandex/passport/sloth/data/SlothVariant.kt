/*
 * Defines a closed set of Parcelable variants, each tying a SlothMode to the data that one flow
 * needs. Login-style variants extend AbstractLogin and carry SlothLoginProperties. Push variants
 * extend AbstractPush. The rest extend SlothVariant directly and mark the theme and uid they hold
 * through SlothThemeVariant and SlothUidVariant. All variants but BiometricVerification get their
 * parcel code from @Parcelize. BiometricVerification writes its uid, theme name and session id by
 * hand and reads them back in that same order.
 */
package com.yandex.passport.sloth.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.dependencies.SlothLoginProperties

/**
 * Every subclass passes a fixed mode constant to this constructor, so callers can branch on mode
 * without checking the concrete type.
 */
sealed class SlothVariant(
    val mode: SlothMode
) : Parcelable {

    /**
     * canGoBack defaults to true, so callers may omit it.
     */
    @Parcelize
    data class Phonish(
        override val properties: SlothLoginProperties,
        val canGoBack: Boolean = true,
    ) : AbstractLogin(SlothMode.Phonish)

    @Parcelize
    data class Registration(
        override val properties: SlothLoginProperties,
        val canGoBack: Boolean,
        val accountForProfile: AccountForProfile?,
    ) : AbstractLogin(SlothMode.Registration)

    /**
     * The uid is required while login may be null. editable defaults to false and canGoBack to
     * true.
     */
    @Parcelize
    data class Relogin(
        val login: String?,
        override val uid: Uid,
        val editable: Boolean = false,
        override val properties: SlothLoginProperties,
        val canGoBack: Boolean = true,
    ) : AbstractLogin(SlothMode.Relogin), SlothUidVariant

    @Parcelize
    data class Login(
        val loginHint: String?,
        override val properties: SlothLoginProperties,
        val canGoBack: Boolean,
    ) : AbstractLogin(SlothMode.Login)

    /**
     * Every personal field may be null. canGoBack defaults to false here, unlike Phonish and
     * Relogin.
     */
    @Parcelize
    data class Turbo(
        val phoneNumber: String?,
        val email: String?,
        val firstName: String?,
        val lastName: String?,
        override val properties: SlothLoginProperties,
        val canGoBack: Boolean = false,
    ) : AbstractLogin(SlothMode.Turbo)

    @Parcelize
    data class AuthQr(
        val url: CommonUrl,
        override val uid: Uid,
        override val theme: SlothTheme,
    ) : SlothVariant(SlothMode.AuthQr), SlothThemeVariant, SlothUidVariant

    @Parcelize
    data class AuthQrWithoutQr(
        val url: CommonUrl,
        override val uid: Uid,
    ) : SlothVariant(SlothMode.AuthQrWithoutQr), SlothUidVariant

    /**
     * uid is nullable here yet still overrides SlothUidVariant.uid. An override can only narrow a
     * property's type, so that interface must declare it nullable.
     */
    @Parcelize
    data class AuthQrWithoutQrSlider(
        override val uid: Uid?,
        val browserName: String,
    ) : SlothVariant(SlothMode.AuthQrWithoutQrSlider), SlothUidVariant

    /**
     * Holds SlothLoginProperties but does not extend AbstractLogin, so code that matches on
     * AbstractLogin will not see this variant.
     */
    @Parcelize
    data class AuthSdk(
        val clientId: String,
        val responseType: String,
        val properties: SlothLoginProperties,
        val forceConfirm: Boolean,
        val selectedUid: Uid,
        val callerAppId: String?,
        val fingerprint: String?,
        val state: String,
    ) : SlothVariant(SlothMode.AuthSdk)

    @Parcelize
    data class SwitchMasterMember(
        val initialUid: Uid,
        val targetUid: Uid,
        val locationId: Long,
        val isUpdateTokenRequired: Boolean,
        override val theme: SlothTheme
    ) : SlothVariant(SlothMode.SwitchMasterMember), SlothThemeVariant

    @Parcelize
    data class AccountUpgrade(
        val url: CommonUrl,
        override val uid: Uid,
        override val theme: SlothTheme,
        val isForce: Boolean = false,
    ) : SlothVariant(SlothMode.Upgrade), SlothThemeVariant, SlothUidVariant

    data class BiometricVerification(
        override val uid: Uid,
        override val theme: SlothTheme,
        val biometricSessionId: String,
    ) : SlothVariant(SlothMode.BiometricVerification), SlothThemeVariant, SlothUidVariant, Parcelable {

        class Creator : Parcelable.Creator<BiometricVerification> {

            /**
             * Reads fields in the exact order writeToParcel writes them. Each !! throws
             * NullPointerException if a value is absent. SlothTheme.valueOf throws
             * IllegalArgumentException for a name that matches no constant.
             */
            override fun createFromParcel(parcel: Parcel): BiometricVerification =
                BiometricVerification(
                    parcel.readParcelable<Uid>(BiometricVerification::class.java.classLoader)!!,
                    SlothTheme.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                )

            /**
             * Returns an array of nulls of the requested size, as Parcelable.Creator expects.
             */
            override fun newArray(size: Int): Array<BiometricVerification?> = arrayOfNulls(size)

        }

        /**
         * Zero declares that the parcel carries no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * The write order (uid, then theme name, then session id) must stay in step with
         * createFromParcel, or fields will be read into the wrong slots.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(uid, flags)
            dest.writeString(theme.name)
            dest.writeString(biometricSessionId)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<BiometricVerification> = Creator()

        }
    }

    @Parcelize
    data class WebUrlPush(
        val url: CommonUrl,
        override val uid: Uid,
        override val theme: SlothTheme,
        val pushType: PushType,
    ) : AbstractPush(SlothMode.WebUrlPush)

    @Parcelize
    data class PicturePush(
        val trackId: String,
        val state: PicturePushState,
        val url: CommonUrl,
        override val uid: Uid,
        override val theme: SlothTheme,
        val notificationId: Int,
    ) : AbstractPush(SlothMode.WebUrlPush)

    @Parcelize
    data class PhoneConfirm(
        override val uid: Uid,
        val locationId: Long,
        val phoneNumber: String? = null,
        val editable: Boolean = false,
        override val properties: SlothLoginProperties,
        val canGoBack: Boolean = true,
    ) : AbstractLogin(SlothMode.PhoneConfirm), SlothUidVariant

    @Parcelize
    data class PayUrl(
        val url: CommonUrl,
        override val uid: Uid,
        val paySessionId: String,
    ) : SlothVariant(SlothMode.PayUrl), SlothUidVariant

    @Parcelize
    data class Bear(
        val url: CommonUrl,
        override val uid: Uid,
        override val theme: SlothTheme,
    ) : SlothVariant(SlothMode.Bear), SlothThemeVariant, SlothUidVariant

    /**
     * Both uid and locationId are optional, and values in customWebParams may be null.
     */
    @Parcelize
    data class UserMenu(
        override val theme: SlothTheme,
        val customWebParams: Map<String, String?>,
        override val uid: Uid?,
        val locationId: Long?,
    ) : SlothVariant(SlothMode.UserMenu), SlothThemeVariant, SlothUidVariant

    @Parcelize
    data class AccountDeleteForever(
        override val uid: Uid,
        val locationId: Long,
        override val theme: SlothTheme,
    ) : SlothVariant(SlothMode.AccountDeleteForever), SlothThemeVariant, SlothUidVariant

    @Parcelize
    data class ManagingPlusDevices(
        override val uid: Uid,
        val locationId: Long,
        override val theme: SlothTheme,
        val service: String,
        val brand: String,
    ) : SlothVariant(SlothMode.ManagingPlusDevices), SlothThemeVariant, SlothUidVariant

    /**
     * Push variants must expose both theme and uid. theme is restated as abstract so that each
     * push subclass declares it itself.
     */
    sealed class AbstractPush(mode: SlothMode) : SlothVariant(mode), SlothThemeVariant, SlothUidVariant {

        abstract override val theme: SlothTheme

    }

    /**
     * Shared parent for login-style flows; each subclass must provide SlothLoginProperties.
     */
    sealed class AbstractLogin(mode: SlothMode) : SlothVariant(mode) {

        abstract val properties: SlothLoginProperties

    }
}
