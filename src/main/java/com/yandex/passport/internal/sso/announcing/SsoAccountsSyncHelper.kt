/*
 * Lists this application's accounts for other applications and applies accounts received from
 * them. Every public method first asks the disabler and throws SsoDisabledException when sharing
 * is off. getAccounts wraps each local account as an ADD action stamped in whole seconds. The
 * package-based syncAccounts fetches a remote list through the content provider client and passes
 * it to the list-based overload, which compares each remote action with one snapshot of local
 * accounts taken before any change.
 */
package com.yandex.passport.internal.sso.announcing

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever
import com.yandex.passport.internal.sso.AccountAction
import com.yandex.passport.internal.sso.SsoAccount
import com.yandex.passport.internal.sso.SsoContentProviderClient
import com.yandex.passport.internal.sso.SsoDisabledException
import com.yandex.passport.internal.sso.SsoDisabler

/**
 * Shares this application's accounts with the trusted applications and takes theirs: an account
 * another application added later than ours was changed is saved here, one it deleted later is
 * removed here.
 */
class SsoAccountsSyncHelper internal constructor(
    private val ssoContentProviderClient: SsoContentProviderClient,
    private val immediateAccountsRetriever: ImmediateAccountsRetriever,
    private val androidAccountManagerHelper: AndroidAccountManagerHelper,
    private val ssoDisabler: SsoDisabler,
    private val eventReporter: EventReporter,
) {

    /**
     * The value is the string written to the debug log and the sync event.
     */
    enum class Source(val value: String) {
        BOOTSTRAP("bootstrap"),
        INSERT("insert"),
        ANNOUNCE("announce"),
    }

    /**
     * The local accounts as added actions, timed by when their user info was last got.
     */
    @Throws(SsoDisabledException::class)
    fun getAccounts(): List<SsoAccount> {
        throwIfDisabled()
        // Read once, so every returned account carries the same local timestamp.
        val now = System.currentTimeMillis()
        // Timestamps are whole seconds cut from milliseconds, so an account updated at 5_999 ms is
        // sent as 5.
        return immediateAccountsRetriever.retrieve().getAllAccounts().map { account ->
            SsoAccount(
                accountAction = AccountAction(
                    uid = account.uid,
                    timestamp = (account.updatedAtMillis / 1000).toInt(),
                    lastAction = AccountAction.LastAction.ADD,
                    localTimestamp = now,
                ),
                accountRow = account.toAccountRow(),
            )
        }
    }

    /**
     * Gets the accounts of [targetPackageName] and syncs them in.
     */
    @Throws(SsoDisabledException::class)
    fun syncAccounts(targetPackageName: String, source: Source) {
        throwIfDisabled()
        val accounts = try {
            ssoContentProviderClient.getAccounts(targetPackageName)
        } catch (e: Exception) {
            // The failure is reported and rethrown, so no local account is touched when fetching
            // fails.
            eventReporter.reportSsoSyncError(targetPackageName, e)
            throw e
        }
        syncAccounts(accounts, targetPackageName, source)
    }

    @Throws(SsoDisabledException::class)
    fun syncAccounts(accounts: List<SsoAccount>, targetPackageName: String, source: Source) {
        // Checked again because this overload is public and can be called with a list received
        // some other way.
        throwIfDisabled()
        // The snapshot is not refreshed inside the loop, so each remote action is compared with
        // the state from before the sync.
        val snapshot = immediateAccountsRetriever.retrieve()
        for (remote in accounts) {
            val action = remote.accountAction
            val local = snapshot.findByUid(action.uid)
            // A missing local account counts as -1, so any remote ADD stamped 0 or later is newer.
            // With a local update at 10_000 ms (10 s), a remote action at 10 is skipped and one at
            // 11 applies; ties keep the local state.
            val localTimestamp = local?.let { (it.updatedAtMillis / 1000).toInt() } ?: -1
            when (action.lastAction) {
                AccountAction.LastAction.ADD -> {
                    // An ADD without an account row has nothing to save and is skipped.
                    val row = remote.accountRow ?: continue
                    if (action.timestamp > localTimestamp) {
                        androidAccountManagerHelper.saveAccountRow(row)
                    }
                }
                AccountAction.LastAction.DELETE -> {
                    // A DELETE for a uid this application does not hold does nothing.
                    if (local != null && action.timestamp > localTimestamp) {
                        androidAccountManagerHelper.removeAccount(local.account)
                    }
                }
            }
        }
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "Synced ${accounts.size} accounts from $targetPackageName (${source.value})")
        }
        // The reported count is the size of the received list, not the number of saves and
        // removals made.
        eventReporter.reportSsoSyncAccounts(source.value, targetPackageName, accounts.size)
    }

    private fun throwIfDisabled() {
        if (ssoDisabler.isDisabled) {
            throw SsoDisabledException()
        }
    }
}
