/*
 * Carries one account's data to the app and moves it across processes as a Parcelable.
 * writeToParcel writes the fields one by one, and CREATOR.createFromParcel reads them back in the
 * same order to build a new instance. toBundle puts the account into a Bundle under one fixed key,
 * and fromBundle takes it back out. Booleans, the birthday, the account type and the partitions
 * are turned into ints, longs and strings for the parcel, and back again on read.
 */
package com.yandex.passport.internal.account

import android.accounts.Account
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.stash.Stash
import java.util.Date

/**
 * The account as the SDK hands it to the app.
 */
data class PassportAccountImpl(
    override val uid: PassportUidImpl,
    val primaryDisplayName: String,
    override val displayName: String,
    val displayLogin: String?,
    val isAccountLiteAuth: Boolean,
    val firstName: String?,
    val isSocial: Boolean,
    val lastName: String?,
    val hasOnlyLogin: Boolean,
    val hasMasterTokens: Boolean,
    val stash: Stash,
    val androidAccount: Account,
    val accountType: PassportAccountType,
    val description: String?,
    val isPdd: Boolean,
    val country: String?,
    val gender: String?,
    val birthday: Date?,
    val language: String?,
    val partitions: Partitions,
    val phoneNumber: String?,
    val isPhoneConfirmed: Boolean,
    val isOAuth: Boolean,
    val isChild: Boolean,
    val isEnabled: Boolean,
    val isShared: Boolean,
    override val avatarUrl: String?,
) : PassportAccount, Parcelable {

    /**
     * Falls back to primaryDisplayName when there is no display login; for example, displayLogin
     * null with primaryDisplayName "Ann" gives "Ann".
     */
    override val login: String
        get() = displayLogin ?: primaryDisplayName

    /**
     * Pairs with fromBundle, which reads the account back from the same KEY_PASSPORT_ACCOUNT key.
     */
    fun toBundle(): Bundle = Bundle().apply { putParcelable(KEY_PASSPORT_ACCOUNT, this@PassportAccountImpl) }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in CREATOR.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        uid.writeToParcel(parcel, flags)
        parcel.writeString(primaryDisplayName)
        parcel.writeString(displayName)
        parcel.writeString(displayLogin)
        // Booleans travel as 1 or 0 and are read back as "!= 0", so any nonzero int reads as true.
        parcel.writeInt(if (isAccountLiteAuth) 1 else 0)
        parcel.writeString(firstName)
        parcel.writeInt(if (isSocial) 1 else 0)
        parcel.writeString(lastName)
        parcel.writeInt(if (hasOnlyLogin) 1 else 0)
        parcel.writeInt(if (hasMasterTokens) 1 else 0)
        // Stash and Account write their fields straight into the parcel with no class tag, so the
        // reader must call their own CREATORs at this same spot.
        stash.writeToParcel(parcel, flags)
        androidAccount.writeToParcel(parcel, flags)
        // The enum is stored by name; valueOf on read throws IllegalArgumentException if the
        // reading side has no constant of that name.
        parcel.writeString(accountType.name)
        parcel.writeString(description)
        parcel.writeInt(if (isPdd) 1 else 0)
        parcel.writeString(country)
        parcel.writeString(gender)
        // A null birthday is written as Long.MIN_VALUE and read back as null, so a Date whose time
        // is exactly Long.MIN_VALUE would also come back as null.
        parcel.writeLong(birthday?.time ?: Long.MIN_VALUE)
        parcel.writeString(language)
        // Only the partitions' string values are written; on read each one is wrapped again in a
        // PassportPartition, and a null list becomes an empty Partitions.
        parcel.writeStringList(partitions.partitions.map { it.value })
        parcel.writeString(phoneNumber)
        parcel.writeInt(if (isPhoneConfirmed) 1 else 0)
        parcel.writeInt(if (isOAuth) 1 else 0)
        parcel.writeInt(if (isChild) 1 else 0)
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeInt(if (isShared) 1 else 0)
        parcel.writeString(avatarUrl)
    }

    companion object {
        private const val KEY_PASSPORT_ACCOUNT = "passport-account"

        @JvmStatic
        fun fromBundle(bundle: Bundle): PassportAccountImpl {
            // The Bundle must unparcel with this class's loader, or the app's Parcelable class
            // cannot be found when the value is read.
            bundle.classLoader = PassportAccountImpl::class.java.classLoader
            // A missing key, or a value of another type, throws IllegalStateException with this
            // message.
            return checkNotNull(bundle.getParcelable(KEY_PASSPORT_ACCOUNT)) {
                "can't get required parcelable $KEY_PASSPORT_ACCOUNT"
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PassportAccountImpl> = object : Parcelable.Creator<PassportAccountImpl> {
            // The fields are read in writeToParcel's order. primaryDisplayName, displayName and
            // accountType are asserted non-null with !!, so a null string in those places throws.
            override fun createFromParcel(parcel: Parcel): PassportAccountImpl = PassportAccountImpl(
                uid = PassportUidImpl.CREATOR.createFromParcel(parcel),
                primaryDisplayName = parcel.readString()!!,
                displayName = parcel.readString()!!,
                displayLogin = parcel.readString(),
                isAccountLiteAuth = parcel.readInt() != 0,
                firstName = parcel.readString(),
                isSocial = parcel.readInt() != 0,
                lastName = parcel.readString(),
                hasOnlyLogin = parcel.readInt() != 0,
                hasMasterTokens = parcel.readInt() != 0,
                stash = Stash.CREATOR.createFromParcel(parcel),
                androidAccount = Account.CREATOR.createFromParcel(parcel),
                accountType = PassportAccountType.valueOf(parcel.readString()!!),
                description = parcel.readString(),
                isPdd = parcel.readInt() != 0,
                country = parcel.readString(),
                gender = parcel.readString(),
                birthday = parcel.readLong().takeUnless { it == Long.MIN_VALUE }?.let { Date(it) },
                language = parcel.readString(),
                partitions = Partitions(
                    parcel.createStringArrayList().orEmpty().map { com.yandex.passport.api.PassportPartition(it) }
                ),
                phoneNumber = parcel.readString(),
                isPhoneConfirmed = parcel.readInt() != 0,
                isOAuth = parcel.readInt() != 0,
                isChild = parcel.readInt() != 0,
                isEnabled = parcel.readInt() != 0,
                isShared = parcel.readInt() != 0,
                avatarUrl = parcel.readString(),
            )

            override fun newArray(size: Int): Array<PassportAccountImpl?> = arrayOfNulls(size)
        }
    }
}
