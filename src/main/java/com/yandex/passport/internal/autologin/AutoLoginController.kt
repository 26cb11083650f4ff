/*
 * Picks an account to sign in automatically and starts a client token request for it.
 * findAutoLoginAccount branches on the mode. One mode accepts only a single-account list. The
 * other drops disabled accounts, orders the rest with filterAndSortAccounts, moves accounts
 * preferred for auto-login to the front, and takes the first one that tryAutoLogin accepts.
 * Per-account suppression flags in PreferenceStorage are written by suppressAutoLogin and read
 * before any token request. Token requests run during the search, so several accounts may be tried
 * before one succeeds.
 */
package com.yandex.passport.internal.autologin

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.api.PassportAutoLoginMode
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.tokens.ClientTokenGettingInteractor
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.storage.PreferenceStorage

class AutoLoginController(
    private val clientTokenGettingInteractor: ClientTokenGettingInteractor,
    private val preferenceStorage: PreferenceStorage,
    private val properties: Properties,
) {

    /**
     * The flag is stored per uid and set to true by suppressAutoLogin.
     */
    private fun isAutoLoginSuppressed(account: MasterAccount): Boolean {
        return preferenceStorage.accountPreferences(account.uid).isAutoLoginDisabled
    }

    @SuppressLint("CheckResult")
    private fun tryAutoLogin(account: MasterAccount): Boolean {
        // Success means credentials exist for the account's environment and requestClientToken
        // returned without throwing; the token result itself is not inspected. Missing credentials
        // or any Exception yield false.
        try {
            val credentials = properties.getClientCredentials(account.uid.environment)
            if (credentials != null) {
                clientTokenGettingInteractor.requestClientToken(account, credentials, properties, null)
                return true
            }
        } catch (e: Exception) {
            if (KLog.b()) {
                KLog.c(LogLevel.ERROR, null, "Error get auth token", e)
            }
        }
        return false
    }

    /**
     * Each listed account is flagged before the global flag is set; an empty list sets only the
     * global flag. findAutoLoginAccount reads only the per-account flags.
     */
    fun suppressAutoLogin(masterAccounts: List<MasterAccount>) {
        for (account in masterAccounts) {
            preferenceStorage.accountPreferences(account.uid).isAutoLoginDisabled = true
        }
        preferenceStorage.isAutoLoginDisabledGlobally = true
    }

    @VisibleForTesting
    fun filterAndSortAccounts(masterAccounts: List<MasterAccount>): List<MasterAccount> {
        // Выкидываем отключённые аккаунты
        return masterAccounts
            .filterNot { it.isDisabled }
            .sortedWith { first, second ->
                fun priority(account: MasterAccount): Int {
                    // A lower number sorts first, and the branch order decides ties between
                    // traits: a phonish account that also has plus gets 1, not 2. Alias type 1
                    // ranks 0 outside a team environment but 3 inside one. sortedWith is stable,
                    // so accounts with equal priority keep their input order.
                    return when {
                        account.primaryAliasType == 1 && !account.uid.environment.isTeam -> 0
                        account.isPhonish -> 1
                        account.hasPlus -> 2
                        account.primaryAliasType == 1 && account.uid.environment.isTeam -> 3
                        else -> 4
                    }
                }
                compareValues(
                    priority(first),
                    priority(second)
                )
            }
    }


    @WorkerThread
    fun findAutoLoginAccount(mode: PassportAutoLoginMode, masterAccounts: List<MasterAccount>): MasterAccount? {
        return when (mode) {
            PassportAutoLoginMode.EXACTLY_ONE_ACCOUNT -> {
                // An empty list or one with two or more accounts returns null without checking
                // suppression or requesting a token.
                if (masterAccounts.size != 1) {
                    null
                } else {
                    val account = masterAccounts.first()
                    if (!isAutoLoginSuppressed(account)) {
                        if (tryAutoLogin(account)) {
                            account
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
            }
            PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT -> {
                val sortedAccounts = filterAndSortAccounts(masterAccounts)
                // partition keeps the sorted order within each group, so preferred accounts come
                // first, ranked by priority. In find, suppression is checked before tryAutoLogin,
                // so suppressed accounts never trigger a request. The search stops at the first
                // success and returns null if none succeeds.
                sortedAccounts
                    .partition { it.isPreferredForAutoLogin }
                    .let { (preferred, others) -> preferred + others }
                    .find { account ->
                        !isAutoLoginSuppressed(account) && tryAutoLogin(account)
                    }
            }
            else -> error("Unknown PassportAutoLoginMode")
        }
    }
}
