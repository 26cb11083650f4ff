/*
 * Holds the state of a registration step for an account that came from a social sign-in: the login
 * properties, the account itself, shared credentials and extra profile fields, and it can be sent
 * as a Parcelable. The environment is taken from the account, not from the properties. toAuthTrack
 * hands the shared credentials to a fresh AuthTrack. writeToParcel and Creator.createFromParcel
 * must handle the fields in the same order, because Parcel reads are positional.
 */
package com.yandex.passport.internal.ui.domik.social

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.entities.ModernAccountParceler
import com.yandex.passport.internal.network.response.AccountType
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack

internal class SocialRegistrationTrack(
    override val properties: LoginProperties,
    val account: ModernAccount,
    override val trackId: String?,
    override val login: String?,
    override val password: String?,
    override val phoneNumber: String?,
    val firstName: String?,
    val lastName: String?,
    val country: String?,
    val accountState: String?,
    val suggestedLanguage: String?,
    val accountType: AccountType?,
    val loginAction: PassportLoginAction
) : BaseTrack(
    properties = properties,
    trackId = trackId,
    login = login,
    password = password,
    phoneNumber = phoneNumber
), Parcelable {

    /**
     * Derived from the account's uid, so it follows whichever environment the account belongs to.
     */
    override val environment: Environment
        get() = account.uid.environment

    /**
     * Copies only trackId, login, phone number and password; the account, names, country, state,
     * language, account type and login action are not carried into the AuthTrack.
     */
    override fun toAuthTrack(): AuthTrack {
        return AuthTrack
            .create(properties)
            .withTrackId(trackId)
            .withLogin(login)
            .withPhoneNumber(phoneNumber)
            .withPassword(password)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in createFromParcel; a field added, removed or moved
     * in one must be changed the same way in the other.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        properties.writeToParcel(dest, flags)
        ModernAccountParceler.write(account, dest, flags)
        dest.writeString(trackId)
        dest.writeString(login)
        dest.writeString(password)
        dest.writeString(phoneNumber)

        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(country)
        dest.writeString(accountState)
        dest.writeString(suggestedLanguage)
        // accountType can be null, so an int marker comes first: 0 means absent, 1 means a name
        // string follows.
        if (accountType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(accountType.name)
        }
        // loginAction is non-null and is written by enum name with no marker; reading it back uses
        // valueOf, which throws for an unknown name.
        dest.writeString(loginAction.name)
    }

    internal class Creator : Parcelable.Creator<SocialRegistrationTrack> {
        override fun createFromParcel(parcel: Parcel): SocialRegistrationTrack {
            // Reads in the write order; for accountType a 0 marker gives null and any other value
            // reads the name string next.
            return SocialRegistrationTrack(
                properties = LoginProperties.CREATOR.createFromParcel(parcel),
                account = ModernAccountParceler.create(parcel),
                trackId = parcel.readString(),
                login = parcel.readString(),
                password = parcel.readString(),
                phoneNumber = parcel.readString(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                country = parcel.readString(),
                accountState = parcel.readString(),
                suggestedLanguage = parcel.readString(),
                accountType = if (parcel.readInt() == 0) null else AccountType.valueOf(parcel.readString()!!),
                loginAction = PassportLoginAction.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<SocialRegistrationTrack?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SocialRegistrationTrack> = Creator()
    }
}
