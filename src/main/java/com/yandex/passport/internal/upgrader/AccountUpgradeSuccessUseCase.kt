/*
 * Records a completed account upgrade on the IO dispatcher by setting the stored upgrade status of
 * the account with the given uid to NOT_NEEDED.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.api.PassportAccountUpgradeStatus
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever

internal class AccountUpgradeSuccessUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val stashUpdater: UpgradeStatusStashUpdater,
    private val accountsRetriever: AccountsRetriever,
) : UseCase<Uid, Unit>(coroutineDispatchers.io) {

    override suspend fun run(uid: Uid) {
        // An unknown uid is ignored, and nothing is reported here, unlike in the refuse path.
        findAccount(uid)?.let {
            stashUpdater.setUpgradeStatus(it, PassportAccountUpgradeStatus.NOT_NEEDED)
        }
    }

    private fun findAccount(uid: Uid): ModernAccount? {
        return accountsRetriever.retrieve().findByUid(uid)
    }
}
