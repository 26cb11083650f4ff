/*
 * Picks member accounts from an accounts snapshot that match the filter's account types, belong to
 * the given master accounts and are not already logged in. The three filters run in that order
 * over the list the repository returns.
 */
package com.yandex.passport.internal.usecase

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.toPassportAccountType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.core.accounts.MemberAccountRepository
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.MemberAccount

@StabilityInferred(parameters = 1)
internal class GetNotLoggedInMembersUseCase(
    private val memberAccountRepository: MemberAccountRepository
) {

    /**
     * A null accountTypes lets every type through, since only an explicit false fails the check.
     * With masterUids [A] and loggedInUids [M1], member M1 of A is dropped and M2 of A is kept. An
     * empty masterUids list yields no members.
     */
    suspend fun filterNotLoggedInMembers(params: Params): List<MemberAccount> =
        memberAccountRepository.getMembers(
            accountsSnapshot = params.accountsSnapshot
        )
            .filter { member ->
                params.filter.accountTypes?.contains(member.accountType.toPassportAccountType()) != false
            }
            .filter { member ->
                member.masterUid in params.masterUids
            }
            .filterNot { member ->
                member.uid in params.loggedInUids
            }

    @StabilityInferred(parameters = 0)
    class Params(
        val filter: Filter,
        val masterUids: List<Uid>,
        val loggedInUids: List<Uid>,
        val accountsSnapshot: AccountsSnapshot,
    )
}
