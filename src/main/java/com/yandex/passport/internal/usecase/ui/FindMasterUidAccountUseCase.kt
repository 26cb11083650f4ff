/*
 * Picks the local account that stands for a master uid: it lists the member accounts of that uid,
 * looks each one up in a single accounts snapshot, and returns a preferred match, else the first
 * match, else null.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.MemberAccountRepository

internal class FindMasterUidAccountUseCase(
    dispatchers: CoroutineDispatchers,
    private val memberAccountRepository: MemberAccountRepository,
    private val accountsRetriever: AccountsRetriever
) : UseCase<FindMasterUidAccountUseCase.Params, ModernAccount?>(dispatchers.default) {

    data class Params(
        val masterUid: Uid,
        val accountsSnapshot: AccountsSnapshot? = null
    )

    override suspend fun run(params: Params): ModernAccount? {
        /**
         * A snapshot supplied by the caller is reused; otherwise one is retrieved, and the same
         * snapshot feeds both the member lookup and findByUid.
         */
        val accountsSnapshot = params.accountsSnapshot ?: accountsRetriever.retrieve()
        // a preferred account wins at once, otherwise the first one found is taken
        val foundAccounts = mutableListOf<ModernAccount>()
        for (member in memberAccountRepository.getMemberAccounts(params.masterUid, accountsSnapshot)) {
            val account = accountsSnapshot.findByUid(member.uid)
            if (account != null && account.isPreferred) {
                return account
            }
            // Members absent from the snapshot are skipped; e.g. members A (absent), B, C
            // (preferred) return C, and without C return B.
            if (account != null) {
                foundAccounts.add(account)
            }
        }
        return foundAccounts.getOrNull(0)
    }
}
