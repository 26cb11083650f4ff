/*
 * Holds the immutable, parcelable state of the lite-account flow: credentials, name, account type,
 * which lite data is required, registration and polling values, a magic-link email and the
 * mailing-unsubscribe status. create starts it from an AuthTrack, and each step returns a new copy
 * through copyWith or a with* helper. toAuthTrack hands the result back as an AuthTrack that
 * forces registration. writeToParcel and CREATOR must keep the same field order, with presence
 * flags ahead of the nullable account type and necessity.
 */
package com.yandex.passport.internal.ui.domik

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.network.response.AccountType
import com.yandex.passport.data.models.LiteDataNecessity
import com.yandex.passport.data.models.LiteDataNecessityState
import com.yandex.passport.internal.properties.LoginProperties

internal class LiteTrack(
    override val properties: LoginProperties,
    override val trackId: String?,
    override val login: String?,
    override val password: String?,
    override val phoneNumber: String?,
    val firstName: String?,
    val lastName: String?,
    private val accountType: AccountType?,
    val liteDataNecessity: LiteDataNecessity?,
    val isRegistration: Boolean,
    val pollInterval: Int,
    val expiresIn: Int,
    val magicLinkEmail: String?,
    val unsubscribeMailing: UnsubscribeMailingStatus
) : BaseTrack(properties, trackId = trackId, login = login, password = password, phoneNumber = phoneNumber), Parcelable {

    override val environment: Environment
        get() = properties.filter.primaryEnvironment

    /**
     * All three canSkip checks need liteDataNecessity to be set and throw while it is still null,
     * as it is right after create. Any state other than REQUIRED lets that step be skipped.
     */
    fun canSkipName(): Boolean {
        return liteDataNecessity!!.name != LiteDataNecessityState.REQUIRED
    }

    /**
     * Checks the password requirement despite its general name.
     */
    fun canSkip(): Boolean {
        return liteDataNecessity!!.password != LiteDataNecessityState.REQUIRED
    }

    fun canSkipPhone(): Boolean {
        return liteDataNecessity!!.phone != LiteDataNecessityState.REQUIRED
    }

    /**
     * Forces registration and marks the source as lite registration. Names, lite data necessity,
     * the registration flag and the polling values are not carried over.
     */
    override fun toAuthTrack(): AuthTrack {
        return AuthTrack(
            properties = properties,
            trackId = trackId,
            login = login,
            isRelogin = false,
            password = password,
            authCookieToken = null,
            captchaAnswer = null,
            accountType = accountType,
            tempCredentials = null,
            magicLinkEmail = magicLinkEmail,
            analyticsFrom = AnalyticsFromValue.LITE_REGISTRATION,
            phoneNumber = phoneNumber,
            forceRegistration = true,
            xTokenAuthSucceeded = null,
            xTokenAuthFailed = null,
            secretPath = null,
            secretAnswer = null,
            unsubscribeMailingStatus = unsubscribeMailing,
            false
        )
    }

    /**
     * Every parameter defaults to the current value, so callers name only what changes.
     */
    fun copyWith(
        properties: LoginProperties = this.properties,
        trackId: String? = this.trackId,
        login: String? = this.login,
        password: String? = this.password,
        phoneNumber: String? = this.phoneNumber,
        firstName: String? = this.firstName,
        lastName: String? = this.lastName,
        accountType: AccountType? = this.accountType,
        liteDataNecessity: LiteDataNecessity? = this.liteDataNecessity,
        isRegistration: Boolean = this.isRegistration,
        pollInterval: Int = this.pollInterval,
        expiresIn: Int = this.expiresIn,
        magicLinkEmail: String? = this.magicLinkEmail,
        unsubscribeMailing: UnsubscribeMailingStatus = this.unsubscribeMailing
    ) =
        LiteTrack(
            properties,
            trackId,
            login,
            password,
            phoneNumber,
            firstName,
            lastName,
            accountType,
            liteDataNecessity,
            isRegistration,
            pollInterval,
            expiresIn,
            magicLinkEmail,
            unsubscribeMailing
        )

    fun withLiteDataNecessity(liteDataNecessity: LiteDataNecessity?) =
        copyWith(liteDataNecessity = liteDataNecessity)

    fun withName(firstName: String, lastName: String) =
        copyWith(firstName = firstName, lastName = lastName)

    fun withPassword(password: String) = copyWith(password = password)

    fun withTrackId(trackId: String?) = copyWith(trackId = trackId)

    fun withPhoneNumber(phoneNumber: String) = copyWith(phoneNumber = phoneNumber)

    /**
     * Interval and expiry are set together, and both stay 0 until this is called after create.
     */
    fun withPolling(pollInterval: Int, expiresIn: Int) =
        copyWith(pollInterval = pollInterval, expiresIn = expiresIn)

    fun withRegistration(isRegistration: Boolean) = copyWith(isRegistration = isRegistration)

    // Combines the given status with the current one.
    fun withUnsubscribeMailingStatus(value: UnsubscribeMailingStatus) =
        copyWith(unsubscribeMailing = unsubscribeMailing.plus(value))

    /**
     * Order must match createFromParcel field for field; changing one side alone misaligns every
     * later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        properties.writeToParcel(dest, flags)
        dest.writeString(trackId)
        dest.writeString(login)
        dest.writeString(password)
        dest.writeString(phoneNumber)
        dest.writeString(firstName)
        dest.writeString(lastName)
        // A nullable field gets a presence flag first, 0 for null and 1 for a value, so the reader
        // knows whether to read the value. For example, a null account type writes just 0 and no
        // string.
        if (accountType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Stored by enum name and restored with valueOf, so renaming a constant breaks reading
            // parcels that hold the old name.
            dest.writeString(accountType.name)
        }
        if (liteDataNecessity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            liteDataNecessity.writeToParcel(dest, flags)
        }
        dest.writeInt((if (isRegistration) 1 else 0))
        dest.writeInt(pollInterval)
        dest.writeInt(expiresIn)
        dest.writeString(magicLinkEmail)
        // Written by name; valueOf on read throws IllegalArgumentException for a name the enum
        // lacks.
        dest.writeString(unsubscribeMailing.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LiteTrack> = object : Parcelable.Creator<LiteTrack> {
            // Kotlin evaluates these named arguments in the order written, which keeps the reads
            // in parcel order; reordering them would misread the data.
            override fun createFromParcel(parcel: Parcel): LiteTrack {
                return LiteTrack(
                    properties = LoginProperties.CREATOR.createFromParcel(parcel),
                    trackId = parcel.readString(),
                    login = parcel.readString(),
                    password = parcel.readString(),
                    phoneNumber = parcel.readString(),
                    firstName = parcel.readString(),
                    lastName = parcel.readString(),
                    accountType = if (parcel.readInt() == 0) null else AccountType.valueOf(parcel.readString()!!),
                    liteDataNecessity = if (parcel.readInt() != 0) {
                        // Read only when the preceding flag is non-zero, matching the 1 written
                        // before the necessity's own data.
                        LiteDataNecessity.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    isRegistration = parcel.readInt() != 0,
                    pollInterval = parcel.readInt(),
                    expiresIn = parcel.readInt(),
                    magicLinkEmail = parcel.readString(),
                    unsubscribeMailing = UnsubscribeMailingStatus.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<LiteTrack?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Copies the shared fields from the AuthTrack. Names and lite data necessity start null,
         * registration false, and poll interval and expiry 0.
         */
        fun create(authTrack: AuthTrack): LiteTrack {
            return LiteTrack(
                authTrack.properties, authTrack.trackId, authTrack.login,
                authTrack.password, authTrack.phoneNumber, null, null, authTrack.accountType,
                null, false, 0, 0,
                authTrack.magicLinkEmail, authTrack.unsubscribeMailingStatus
            )
        }
    }
}
