package com.yandex.passport.internal.core.accounts

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.ManifestConst
import java.util.Locale

/**
 * The SDK's accounts in the system account manager: the master token is the account password, the
 * rest of a row lives in its user data under the keys below.
 */
internal class AndroidAccountManagerHelper(
    private val accountManager: AccountManager,
    private val context: Context,
) {

    fun getSystemAccounts(): Array<Account> =
        accountManager.getAccountsByType(ManifestConst.AccountType.ACCOUNT_TYPE)

    fun getSystemAccountRows(): List<AccountRow> = getSystemAccounts().map { getAccountRow(it) }

    fun getAccountRow(account: Account): AccountRow = AccountRow(
        name = account.name,
        token = accountManager.getPassword(account),
        uid = accountManager.getUserData(account, KEY_UID),
        userInfoBody = accountManager.getUserData(account, KEY_USER_INFO_BODY),
        userInfoMeta = accountManager.getUserData(account, KEY_USER_INFO_META),
        stashBody = accountManager.getUserData(account, KEY_STASH),
        legacyAccountType = accountManager.getUserData(account, KEY_ACCOUNT_TYPE),
        legacyAffinity = accountManager.getUserData(account, KEY_AFFINITY),
        legacyExtraDataBody = accountManager.getUserData(account, KEY_EXTRA_DATA),
    )

    /**
     * Adds the row's account, or updates the one of that name, with its token and user data.
     */
    fun saveAccountRow(row: AccountRow): Account {
        val account = Account(row.name, ManifestConst.AccountType.ACCOUNT_TYPE)
        if (!accountManager.addAccountExplicitly(account, row.token, null)) {
            accountManager.setPassword(account, row.token)
        }
        accountManager.setUserData(account, KEY_UID, row.uid)
        accountManager.setUserData(account, KEY_USER_INFO_BODY, row.userInfoBody)
        accountManager.setUserData(account, KEY_USER_INFO_META, row.userInfoMeta)
        accountManager.setUserData(account, KEY_STASH, row.stashBody)
        accountManager.setUserData(account, KEY_ACCOUNT_TYPE, row.legacyAccountType)
        accountManager.setUserData(account, KEY_AFFINITY, row.legacyAffinity)
        accountManager.setUserData(account, KEY_EXTRA_DATA, row.legacyExtraDataBody)
        return account
    }

    fun removeAccount(account: Account): Boolean = accountManager.removeAccountExplicitly(account)

    /**
     * The user info body the backend gave for the account, a JSON object.
     */
    fun getUserData(account: Account): String? = accountManager.getUserData(account, KEY_USER_INFO_BODY)

    companion object {
        const val KEY_UID = "uid"
        const val KEY_USER_INFO_BODY = "user_info_body"
        const val KEY_USER_INFO_META = "user_info_meta"
        const val KEY_STASH = "stash"
        const val KEY_ACCOUNT_TYPE = "account_type"
        const val KEY_AFFINITY = "affinity"
        const val KEY_EXTRA_DATA = "extra_data"

        /**
         * Logins compare without case, and a dot stands for a hyphen: "Ivan.Petrov" and
         * "ivan-petrov" name one account.
         */
        @JvmStatic
        fun normalizeName(name: String?): String? = name?.lowercase(Locale.US)?.replace('.', '-')
    }
}
