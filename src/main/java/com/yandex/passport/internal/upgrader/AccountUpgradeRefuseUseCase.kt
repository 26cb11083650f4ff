/*
 * Handles a user refusing an account upgrade. It reports the skip for the uid, and if an account
 * with that uid is stored locally, the stash updater marks that account's upgrade as skipped.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.report.reporters.AccountUpgradeReporter

internal class AccountUpgradeRefuseUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val stashUpdater: UpgradeStatusStashUpdater,
    private val reporter: AccountUpgradeReporter,
) : UseCase<Uid, Unit>(coroutineDispatchers.io) {

    override suspend fun run(uid: Uid) {
        reporter.reportUpgradeSkip(uid)

        // The skip is reported even when no account is found; only the stash update is left out in
        // that case.
        findAccount(uid)?.let {
            stashUpdater.skipUpgrade(it)
        }
    }

    private fun findAccount(uid: Uid): ModernAccount? {
        return accountsRetriever.retrieve().findByUid(uid)
    }
}
