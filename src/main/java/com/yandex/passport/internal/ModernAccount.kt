package com.yandex.passport.internal

import com.yandex.passport.internal.entities.AliasType
import com.yandex.passport.common.time.CommonTime
import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportAccountUpgradeStatus
import com.yandex.passport.api.mapper.toPartitions
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.toPassportAccount
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.stash.Stash
import com.yandex.passport.internal.stash.StashCell

/**
 * Signed-in account in the current format: the user info the backend gave, the master token and
 * the stash, stored under [name] in the system account manager.
 */
data class ModernAccount(
    override val name: String,
    override val uid: Uid,
    override val masterToken: MasterToken,
    val userInfo: UserInfo,
    override val stash: Stash,
) : MasterAccount {

    override val account: Account
        get() = Account(name, ManifestConst.AccountType.ACCOUNT_TYPE)

    override val legacyAccountType: String?
        get() = null

    override val primaryLogin: String?
        get() = userInfo.normalizedDisplayLogin

    override val displayName: String
        get() = userInfo.displayName

    override val displayLogin: String?
        get() = userInfo.displayLogin

    override val originalLogin: String?
        get() = null

    override val publicName: String?
        get() = userInfo.publicName

    override val phone: String?
        get() = userInfo.securePhoneNumber

    override val accountType: PassportAccountType
        get() = PassportAccountType.fromUserInfo(userInfo)

    override val avatarUrl: CommonUrl?
        get() = if (userInfo.isAvatarEmpty) null else userInfo.avatarUrl?.let { CommonUrl(it) }

    /**
     * Read from the stash, where the status is kept as its ordinal.
     */
    override val upgradeStatus: PassportAccountUpgradeStatus
        get() = stash[StashCell.UPGRADE_STATUS]?.toIntOrNull()
            ?.let { PassportAccountUpgradeStatus.values().getOrNull(it) }
            ?: PassportAccountUpgradeStatus.NOT_NEEDED

    /**
     * When the user last put the upgrade off, read from the stash; zero when never.
     */
    val upgradePostponedAt: CommonTime
        get() = stash[StashCell.UPGRADE_POSTPONED_AT]?.toLongOrNull()?.let { CommonTime(it) } ?: CommonTime.zero

    override val isSmsRequired: Boolean
        get() = userInfo.isSms2faEnabled

    override val isExternalConfirmed: Boolean
        get() = false

    override val email: String?
        get() = userInfo.nativeDefaultEmail

    override val isChild: Boolean
        get() = userInfo.isChild

    override val partitions: Partitions
        get() = userInfo.partitions.toPartitions()

    override val createdAtMillis: Long
        get() = userInfo.retrievalTime.toMillis()

    override val updatedAtMillis: Long
        get() = userInfo.retrievalTime.toMillis()

    override val isSpecialAccount: Boolean
        get() = accountTypeCode == 1 || accountTypeCode == 5 || accountTypeCode == 7

    override val accountTypeCode: Int
        get() = userInfo.primaryAliasType

    val isNeophonish: Boolean
        get() = accountTypeCode == AliasType.NEOPHONISH.value

    override val socialProvider: String?
        get() = userInfo.socialProviderCode

    override val primaryDisplayName: String
        get() = userInfo.displayName

    override val hasPlus: Boolean
        get() = userInfo.hasPlus

    /**
     * Read anew from the stash on each call, so a change made to it is not written back by itself.
     */
    val linkage: Linkage
        get() = Linkage.from(stash[StashCell.PASSPORT_LINKAGE])

    override val locationId: Long?
        get() = userInfo.locationId

    override val isAvatarEmpty: Boolean
        get() = userInfo.isAvatarEmpty

    val accountInfoBody: String?
        get() = userInfo.body

    val normalizedLogin: String?
        get() = userInfo.normalizedDisplayLogin

    val machineReadableLogin: String?
        get() = userInfo.machineReadableLogin

    /**
     * An account with no master token of its own (stored as "-"): nothing can be asked in its name.
     */
    val isRestricted: Boolean
        get() = !isAuthorized

    /**
     * A member account whose master token came through its master ("xtoken_has_muid"): the token
     * serves the device's sign-in only, not a web session of the account's own.
     */
    val isLimited: Boolean
        get() = userInfo.hasMasterToken

    /**
     * The uid of the account this one is a member of; null for an account that is no member.
     */
    fun masterAccountUid(): Uid? = userInfo.muidValue?.let { Uid.from(uid.environment, it) }

    /**
     * A missing token is stored as "-", which MasterToken.create reads back as absent.
     */
    override fun toAccountRow(): AccountRow = AccountRow(
        name,
        masterToken.valueOrDash,
        uid.serialize(),
        userInfo.body,
        "${userInfo.retrievalTime.toMillis() / 1000}:${userInfo.eTag ?: ""}",
        stash.serialize(),
        null,
        null,
        null
    )

    override fun toPassportAccountImpl(): PassportAccountImpl = toPassportAccount()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        uid.writeToParcel(parcel, flags)
        masterToken.writeToParcel(parcel, flags)
        parcel.writeSerializable(userInfo)
        stash.writeToParcel(parcel, flags)
    }

    companion object {

        /**
         * The account name is the login the user signs in with; accounts without one (phonish,
         * social) take their display name.
         */
        @JvmStatic
        fun create(
            environment: Environment,
            masterToken: MasterToken,
            userInfo: UserInfo,
            stash: Stash,
            legacyAccountName: String?
        ): ModernAccount {
            val name = legacyAccountName
                ?: userInfo.normalizedDisplayLogin?.takeUnless { it.isEmpty() }
                ?: userInfo.displayName
            return ModernAccount(name, Uid.from(environment, userInfo.uidValue), masterToken, userInfo, stash)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ModernAccount> = object : Parcelable.Creator<ModernAccount> {
            override fun createFromParcel(parcel: Parcel): ModernAccount = ModernAccount(
                parcel.readString()!!,
                Uid.CREATOR.createFromParcel(parcel),
                MasterToken.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as UserInfo,
                Stash.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<ModernAccount?> = arrayOfNulls(size)
        }
    }
}
