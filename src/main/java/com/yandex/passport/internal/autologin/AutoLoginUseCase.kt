/*
 * Runs on the io dispatcher and reports through AutoLoginReporter: started first, then one of
 * empty, more than one, disabled, success or error. The candidates pass three gates in order: mode
 * and count, the per-account opt-out in PreferenceStorage, and a client token per account. If no
 * allowed account gets a token, null is returned with no further report.
 */
package com.yandex.passport.internal.autologin

import com.yandex.passport.api.PassportAutoLoginMode
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.badges.GetAllowedBadgesUseCase
import com.yandex.passport.internal.badges.GetBadgesForAccountUseCase
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.reporters.AutoLoginReporter
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.usecase.GetClientTokenUseCase

/**
 * Chooses the account to sign in silently from [Params.accounts]: the first one, in the order of
 * preference, that the user has not opted out of and for which the backend gives a client token.
 * Null when there is none.
 */
internal class AutoLoginUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val preferenceStorage: PreferenceStorage,
    private val properties: Properties,
    private val reporter: AutoLoginReporter,
    private val accountsRetriever: AccountsRetriever,
    private val getAllowedBadgesUseCase: GetAllowedBadgesUseCase,
    private val getBadgesForAccountUseCase: GetBadgesForAccountUseCase,
    private val getClientTokenUseCase: GetClientTokenUseCase,
) : ResultAwareUseCase<AutoLoginUseCase.Params, ModernAccount?>(coroutineDispatchers.io) {

    /**
     * With [sortByBadges], accounts of equal preference that carry a badge this application shows
     * go first.
     */
    data class Params(
        val mode: PassportAutoLoginMode,
        val accounts: List<ModernAccount>,
        val sortByBadges: Boolean = true,
    )

    override suspend fun run(params: Params): Result<ModernAccount?> {
        val mode = params.mode
        reporter.reportStarted(mode)
        try {
            // Any mode but EXACTLY_ONE_ACCOUNT sorts the accounts first; an empty result then goes
            // through empty().
            val candidates = when (mode) {
                // In this mode the list is never sorted. None counts as empty, and more than one
                // fails even if only one of them would pass the later gates.
                PassportAutoLoginMode.EXACTLY_ONE_ACCOUNT -> when (params.accounts.size) {
                    0 -> return empty()
                    1 -> params.accounts
                    else -> {
                        reporter.reportFailMoreThanOne(mode)
                        return Result.success(null)
                    }
                }
                else -> sort(params.accounts, params.sortByBadges).ifEmpty { return empty() }
            }
            // partition puts the accounts with auto login turned off in the first list; if every
            // candidate is off, their uids are reported.
            val (disabled, allowed) = candidates.partition { preferenceStorage.forUid(it.uid).isAutoLoginDisabled }
            if (allowed.isEmpty()) {
                reporter.reportFailDisabledForAccounts(mode, disabled.map { it.uid })
                return Result.success(null)
            }
            // Tokens are requested one account at a time in sorted order. With A failing and B
            // succeeding, B is chosen and A's failure goes unreported.
            val account = allowed.firstOrNull { hasClientToken(it) } ?: return Result.success(null)
            reporter.reportSuccess(mode, account.uid.value)
            // Retrieves the account again by uid and returns that copy; the candidate itself is
            // returned if the lookup finds nothing.
            return Result.success(accountsRetriever.retrieve().findByUid(account.uid) ?: account)
        } catch (e: Exception) {
            reporter.reportError(mode, e)
            throw e
        }
    }

    private fun empty(): Result<ModernAccount?> {
        reporter.reportFailEmpty()
        return Result.success(null)
    }

    private suspend fun hasClientToken(account: ModernAccount): Boolean {
        // An environment with no client credentials counts as no token, and getClientTokenUseCase
        // is not called.
        val credentials = properties.getClientCredentials(account.uid.environment) ?: return false
        return getClientTokenUseCase.execute(GetClientTokenUseCase.Params(account, credentials)).isSuccess
    }

    /**
     * Portal accounts outside the team first, then phonish ones, those with Plus, team ones and
     * the rest; the sort is stable, so equal ones keep their order.
     */
    private suspend fun sort(accounts: List<ModernAccount>, sortByBadges: Boolean): List<ModernAccount> {
        val allowedBadges = if (sortByBadges) getAllowedBadgesUseCase.execute(Unit) else emptyList()
        val withBadges = if (allowedBadges.isEmpty()) {
            emptySet()
        } else {
            accounts.filter { account ->
                account.accountInfoBody?.let {
                    getBadgesForAccountUseCase.execute(GetBadgesForAccountUseCase.Params(it, allowedBadges)).isNotEmpty()
                } ?: false
            }.mapTo(mutableSetOf()) { it.uid }
        }
        // Priority is the first key and the badge test the second; false sorts before true, so
        // badged accounts lead within a priority. Two phonish accounts, A without a badge and B
        // with one, come out B then A. Accounts without accountInfoBody never count as badged.
        return accounts.sortedWith(compareBy<ModernAccount> { priority(it) }.thenBy { it.uid !in withBadges })
    }

    /**
     * The checks run in order, so a team portal account with Plus gets 2, not 3, and a phonish
     * account with Plus gets 1.
     */
    private fun priority(account: ModernAccount): Int = when {
        account.primaryAliasType == ALIAS_PORTAL && !account.uid.environment.isTeam -> 0
        account.isPhonish -> 1
        account.hasPlus -> 2
        account.primaryAliasType == ALIAS_PORTAL && account.uid.environment.isTeam -> 3
        else -> 4
    }

    private companion object {
        const val ALIAS_PORTAL = 1
    }
}
