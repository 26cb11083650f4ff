/*
 * Upgrades the tokens of accounts that have a master account but are not yet master related, and
 * only runs when the AUTO_UPDATE_MASTER_TOKEN flag is on. It takes one snapshot and selects those
 * accounts. It reports their uids and passes the same uid list to the cooldown storage cleanup.
 * Then it runs the update use case for each of them in turn, sharing the snapshot. Failures other
 * than cancellation are logged and swallowed, so callers always see normal completion.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.report.reporters.UpdateMasterTokenReporter
import com.yandex.passport.internal.storage.MakeTokenMasterCoolDownStorage
import kotlin.coroutines.cancellation.CancellationException

class MakeAllTokenMasterRelatedUseCase(
    private val accountRetriever: AccountsRetriever,
    private val makeTokenMasterCoolDownStorage: MakeTokenMasterCoolDownStorage,
    private val updateMasterTokenIfPossibleUseCase: UpdateMasterTokenIfPossibleUseCase,
    private val flagsRepository: FlagRepository,
    private val reporter: UpdateMasterTokenReporter
) {
    suspend fun execute(params: Unit) {
        // With the flag off, no accounts are read and nothing is reported or cleaned up.
        if (!flagsRepository.getFlagValue(PassportFlags.AUTO_UPDATE_MASTER_TOKEN)) return

        try {
            val accountsSnapshot = accountRetriever.retrieve()
            // Keeps only accounts whose masterAccountUid() is non-null, which the non-null
            // assertion in the loop depends on.
            val accountsWithTrack = accountsSnapshot.allAccounts
                .filter { it.masterAccountUid() != null && !it.isMasterRelated() }
            if (accountsWithTrack.isNotEmpty()) {
                reporter.reportNeedUpdate(accountsWithTrack.map(ModernAccount::uid))
            }
            // Runs even when the list is empty, unlike the report above.
            makeTokenMasterCoolDownStorage.cleanUp(accountsWithTrack.map(ModernAccount::uid))
            // Updates run one after another, so an exception from one account skips the remaining
            // ones.
            for (modernAccount in accountsWithTrack) {
                updateMasterTokenIfPossibleUseCase.execute(
                    UpdateMasterTokenParams(
                        modernAccount.uid,
                        modernAccount.masterAccountUid()!!,
                        accountsSnapshot
                    )
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // The error is recorded only when logging is enabled and is never rethrown.
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "An error occurred while making all tokens master related: $t")
            }
        }
    }
}
