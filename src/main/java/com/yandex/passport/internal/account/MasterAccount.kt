/*
 * Describes a stored signed-in account: implementations supply the raw fields, and the default
 * getters derive display names, alias-type flags and sign-in state from them. Derived getters read
 * only other members of this interface, so implementations need not override them. The companion
 * puts one account or a list into a Bundle under separate keys and reads them back.
 */
package com.yandex.passport.internal.account

import android.accounts.Account
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportAccountUpgradeStatus
import com.yandex.passport.common.account.CommonAccount
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.stash.Stash

interface MasterAccount : CommonAccount, Parcelable {
    override val uid: Uid

    val name: String

    val masterToken: MasterToken

    val account: Account

    val legacyAccountType: String?

    val stash: Stash

    val primaryLogin: String?

    val displayName: String?

    val displayLogin: String?

    val originalLogin: String?

    val publicName: String?

    val phone: String?

    val accountType: PassportAccountType

    val avatarUrl: CommonUrl?

    val upgradeStatus: PassportAccountUpgradeStatus

    val isSmsRequired: Boolean

    val isExternalConfirmed: Boolean

    val email: String?

    val isChild: Boolean

    val partitions: Partitions

    val createdAtMillis: Long

    val updatedAtMillis: Long

    val isSpecialAccount: Boolean

    /**
     * Alias type code: 1 portal, 5 lite, 6 social, 7 pdd, 10 phonish, 12 mailish.
     */
    val accountTypeCode: Int

    val socialProvider: String?

    val accountName: String
        get() = name

    val androidAccount: Account
        get() = account

    /**
     * Falls back to name when displayName is null or empty, so a displayName of "" still yields
     * the account name.
     */
    val primaryDisplayName: String
        get() = displayName?.takeUnless { it.isEmpty() } ?: name

    /**
     * A non-null displayLogin wins even when it equals the primary name; otherwise primaryLogin is
     * shown only if it differs, e.g. displayName null, name "a", primaryLogin "a" gives null.
     */
    val secondaryDisplayName: String?
        get() = displayLogin ?: primaryLogin?.takeUnless { it == primaryDisplayName }

    val hasPlus: Boolean
        get() = false

    val socialProviderCode: String?
        get() = socialProvider

    val primaryAliasType: Int
        get() = accountTypeCode

    val locationId: Long?
        get() = null

    /**
     * Sign-in state rests only on whether the master token holds a raw value, not on any other
     * field.
     */
    val isAuthorized: Boolean
        get() = masterToken.getRawValue() != null

    /**
     * An account signed in with a master token of its own goes before those still to sign in.
     */
    val isPreferred: Boolean
        get() = isAuthorized

    /**
     * Team status comes from the environment carried in the uid, not from the alias type.
     */
    val isTeamMember: Boolean
        get() = uid.environment.isTeam

    val isAvatarEmpty: Boolean
        get() = avatarUrl == null

    val isPortal: Boolean
        get() = accountTypeCode == 1

    val isLite: Boolean
        get() = accountTypeCode == 5

    val isSocial: Boolean
        get() = accountTypeCode == 6

    val isPdd: Boolean
        get() = accountTypeCode == 7

    val isPhonish: Boolean
        get() = accountTypeCode == 10

    val isMailish: Boolean
        get() = accountTypeCode == 12

    /**
     * Social, phonish and mailish accounts fall outside this check, as does any code other than
     * portal, pdd or lite.
     */
    fun isRegularAccount(): Boolean = isPortal || isPdd || isLite

    fun toAccountRow(): AccountRow

    fun toPassportAccountImpl(): PassportAccountImpl

    companion object Factory {
        private const val ARG_MASTER_ACCOUNT = "master-account"
        private const val ARG_MASTER_ACCOUNTS = "master-accounts"

        /**
         * checkNotNull throws IllegalStateException when the key is missing or holds null, so
         * callers must know the Bundle came from toBundle.
         */
        fun fromBundle(bundle: Bundle): MasterAccount {
            return checkNotNull(
                bundle.getParcelable<MasterAccount>(ARG_MASTER_ACCOUNT)
            ) { "can't get required parcelable $ARG_MASTER_ACCOUNT" }
        }

        fun listFromBundle(bundle: Bundle): List<MasterAccount> {
            return checkNotNull(
                bundle.getParcelableArrayList<MasterAccount>(ARG_MASTER_ACCOUNTS)
            ) { "can't get required parcelable array list $ARG_MASTER_ACCOUNTS" }
        }

        /**
         * Returns null only when the key is absent; a key present with a null value still throws
         * through fromBundle.
         */
        fun fromBundleOrNull(bundle: Bundle): MasterAccount? {
            return if (bundle.containsKey(ARG_MASTER_ACCOUNT))
                fromBundle(bundle)
            else
                null
        }

        fun toBundle(masterAccount: MasterAccount): Bundle {
            return bundleOf(ARG_MASTER_ACCOUNT to masterAccount)
        }

        /**
         * Stored under a different key from the single-account form, so listFromBundle must be
         * used to read it back.
         */
        fun toBundle(masterAccounts: List<MasterAccount>): Bundle {
            return bundleOf(ARG_MASTER_ACCOUNTS to ArrayList(masterAccounts))
        }
    }
}
