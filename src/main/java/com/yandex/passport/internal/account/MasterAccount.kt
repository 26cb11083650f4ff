package com.yandex.passport.internal.account

import android.accounts.Account
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportAccountUpgradeStatus
import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.common.account.CommonAccount
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.stash.Stash

interface MasterAccount : CommonAccount, Parcelable {
    val uid: Uid

    fun partitions(): Partitions

    fun account(): Account

    fun masterToken(): MasterToken

    fun isAuthorized(): Boolean

    fun secondaryAlias(): String

    fun primaryAlias(): String

    fun name(): String

    fun normalizedLogin(): String

    fun displayLogin(): String

    fun locale(): String

    fun isAutoLogin(): Boolean

    fun stash(): Stash

    fun createdTimestamp(): Long

    fun lastAuthTimestamp(): Long

    fun isPhoneVerified(): Boolean

    fun avatarUrl(): String

    fun avatarSuffix(): String

    fun primaryDisplayName(): String

    fun sessionId(): String

    fun passportAccountType(): PassportAccountType

    fun passportNumber(): String

    fun createdAt(): Long

    /**
     * @return [PassportAccountUpgradeStatus]
     */
    fun upgradeStatus(): PassportAccountUpgradeStatus

    /**
     * @return numeric account type code
     */
    fun accountType(): Int

    fun accountRow(): AccountRow

    /**
     * Each isTypeN check compares accountType() with one fixed code.
     */
    fun isType1(): Boolean {
        return accountType() == 1
    }

    fun isType6(): Boolean {
        return accountType() == 6
    }

    fun isType7(): Boolean {
        return accountType() == 7
    }

    fun isType10(): Boolean {
        return accountType() == 10
    }

    fun isType12(): Boolean {
        return accountType() == 12
    }

    fun toPassportAccountImpl(): PassportAccountImpl

    /**
     * @return social configuration raw string
     */
    fun socialConfigurationRaw(): String?

    /**
     * @return parsed social configuration if exists
     */
    fun parseSocialConfiguration(): PassportSocialConfiguration? {
        // Null when there is no raw string; parsing runs only on a non-null value.
        return socialConfigurationRaw()?.let {
            SocialConfiguration.parse(it)
        }
    }


    /**
     * Keys are shared by the read and write functions, so a bundle from the single-account
     * toBundle is read only by fromBundle and the list form only by listFromBundle.
     */
    companion object Factory {
        private const val ARG_MASTER_ACCOUNT = "master-account"
        private const val ARG_MASTER_ACCOUNTS = "master-accounts"

        /**
         * Throws IllegalStateException when the key is absent or holds no MasterAccount.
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

        fun toBundle(masterAccounts: List<MasterAccount>): Bundle {
            // Copies into an ArrayList so the stored value is a concrete ArrayList that
            // listFromBundle can read back, and later changes to the caller's list do not reach
            // the bundle.
            return bundleOf(ARG_MASTER_ACCOUNTS to ArrayList(masterAccounts))
        }
    }
}
