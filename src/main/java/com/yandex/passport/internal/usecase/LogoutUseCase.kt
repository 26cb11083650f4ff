/*
 * Logs out the account with the given uid and returns the outcome as a Result instead of throwing.
 * It reads one account snapshot and uses it throughout. When the SYNC_LOGOUT flag is on and the
 * account has a master account uid, it logs out every member account of that master found in the
 * snapshot, plus the chosen account. Otherwise only the chosen account is logged out. Auto-login
 * is then disabled for all snapshot accounts and a logout is reported.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.CurrentAccountStorage
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.MemberAccountRepository
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingInteractor
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

internal class LogoutUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val clientTokenDroppingInteractor: ClientTokenDroppingInteractor,
    private val currentAccountStorage: CurrentAccountStorage,
    private val eventReporter: EventReporter,
    private val disableAutoLoginUseCase: DisableAutoLoginUseCase,
    private val memberAccountRepository: MemberAccountRepository,
    private val flagRepository: FlagRepository
) : ResultAwareUseCase<Uid, Unit>(coroutineDispatchers.io) {
    /**
     * Drops the account's client tokens first, then clears it from current-account storage only if
     * it is the current one.
     */
    private fun logoutAccount(account: ModernAccount) {
        clientTokenDroppingInteractor.dropAccount(account)
        currentAccountStorage.clearIfCurrent(account.uid)
    }

    override suspend fun run(params: Uid): Result<Unit> = try {
        val accountSnapshot = accountsRetriever.retrieve()
        val account = accountSnapshot.findByUid(params)

        // Null when the account is missing or has no master account, which sends control to the
        // single-account branch.
        val chosenModernAccountUid = account?.masterAccountUid()
        // An unknown uid logs nothing out, yet execution still reaches auto-login disabling and
        // reporting and returns success.
        if (account == null || chosenModernAccountUid == null || !flagRepository.getFlagValue(PassportFlags.SYNC_LOGOUT)) {
            account?.let(::logoutAccount)
        } else {
            // Log out every member account of the chosen account that is present in the snapshot.
            var loggedOutChosenAccount = false
            val memberModernAccounts = memberAccountRepository.getMemberAccounts(
                chosenModernAccountUid,
                accountSnapshot
            ).mapNotNull { accountSnapshot.findByUid(it.uid) }
            memberModernAccounts.forEach { memberAccount ->
                logoutAccount(memberAccount)
                if (memberAccount.uid == account.uid) {
                    loggedOutChosenAccount = true
                }
            }
            // Covers the case where the member list omits the chosen account, so it is still
            // logged out exactly once.
            if (!loggedOutChosenAccount) {
                logoutAccount(account)
            }
        }

        disableAutoLoginUseCase.execute(accountSnapshot.getAllAccounts())
        eventReporter.reportLogout(null)
        Result.success(Unit)
    } catch (e: TimeoutCancellationException) {
        Result.failure(e)
    } catch (e: CancellationException) {
        // Any other cancellation propagates so the calling coroutine stops.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
