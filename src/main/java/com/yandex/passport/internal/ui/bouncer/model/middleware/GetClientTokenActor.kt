/*
 * Handles both kinds of ClientTokenRequired. An account already on the device goes straight to
 * requestToken. A member account first goes through signInMember, and the account it returns then
 * goes to requestToken. A token leads to VerifyResult, so VerifyResultActor decides what follows
 * the sign-in. Failures are routed as follows: a rejected token with login properties reopens
 * sign-in for the account, and everything else goes through failure.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.mvi.Actor
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.usecase.GetClientTokenUseCase
import com.yandex.passport.internal.usecase.ui.AuthByMuidTokenUseCase
import com.yandex.passport.internal.usecase.ui.FindMasterUidAccountUseCase
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Gets the client token of the chosen account. A member account not yet on the device is signed
 * in first through the token of an account of the same master.
 */
internal class GetClientTokenActor(
    private val getClientTokenUseCase: GetClientTokenUseCase,
    private val findMasterUidAccountUseCase: FindMasterUidAccountUseCase,
    private val authByMuidTokenUseCase: AuthByMuidTokenUseCase,
    private val flagRepository: FlagRepository,
) : Actor<BouncerAction, BouncerState> {

    /**
     * The state is read once per action and used only when the token request fails, to build the
     * sign-in screen.
     */
    override fun act(actions: Flow<BouncerAction>, state: Flow<BouncerState>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.ClientTokenRequired>().withState(state) { action, bouncerState ->
            when (action) {
                is BouncerAction.ClientTokenRequired.Account ->
                    requestToken(action.modernAccount, action, bouncerState)

                is BouncerAction.ClientTokenRequired.MemberAccount ->
                    signInMember(action).fold(
                        onSuccess = { requestToken(it, action, bouncerState) },
                        onFailure = { failure(it) },
                    )
            }
        }

    private suspend fun signInMember(action: BouncerAction.ClientTokenRequired.MemberAccount): Result<ModernAccount> {
        // With the flag off, the member is never signed in; the IllegalStateException becomes an
        // Error in failure, not a wait for the network.
        if (!flagRepository[PassportFlags.showNotLoggedInMembers]) {
            return Result.failure(IllegalStateException("Member accounts are turned off"))
        }
        // Any device account of the master will do. Its master token and location authorize the
        // member's sign-in.
        val signedInAccount = findMasterUidAccountUseCase.execute(FindMasterUidAccountUseCase.Params(action.masterUid))
            ?: return Result.failure(IllegalStateException("No account of master ${action.masterUid.value} on the device"))
        // The environment comes from the member's uid, and a missing location becomes 0. The use
        // case's Result is passed on as it is, so its failure reaches failure unchanged.
        return authByMuidTokenUseCase.execute(
            AuthByMuidTokenUseCase.Params(
                accountUid = signedInAccount.uid,
                masterUid = action.masterUid,
                memberUid = action.accountUid,
                masterToken = signedInAccount.masterToken,
                environment = action.accountUid.environment,
                analyticsFromValue = AnalyticsFromValue.masterTokenAuthorization,
                locationId = signedInAccount.locationId ?: 0L,
            )
        )
    }

    private suspend fun requestToken(
        account: ModernAccount,
        action: BouncerAction.ClientTokenRequired,
        state: BouncerState,
    ): BouncerAction {
        // The account may be a member that was signed in a moment before, so its token is
        // requested only after that sign-in.
        val result = getClientTokenUseCase.execute(GetClientTokenUseCase.Params(account))
        return result.fold(
            onSuccess = { token ->
                BouncerAction.VerifyResult(BouncerResult.Success(account, token, action.loginAction))
            },
            onFailure = { throwable ->
                // A rejected master token offers a fresh sign-in to the same account.
                val properties = state.loginProperties
                if (throwable is InvalidTokenException && properties != null) {
                    // The login properties are copied with the uid set to this account, so the
                    // sign-in screen targets it along with the preselected account.
                    BouncerAction.ShowMansion(
                        properties = properties.copy(uid = account.uid.toPassportUidImpl()),
                        selectedAccount = account,
                    )
                } else {
                    // An InvalidTokenException without login properties also ends here, as an
                    // Error.
                    failure(throwable)
                }
            },
        )
    }

    /**
     * A network failure waits for the network; any other failure is shown as an error.
     */
    private fun failure(throwable: Throwable): BouncerAction =
        if (throwable is IOException) {
            // CheckConnectionMiddleware turns this into the wait-for-network screen, and false
            // lets its close button appear after the delay.
            BouncerAction.CheckConnection(hideCLoseButton = false)
        } else {
            BouncerAction.Error(TAG, throwable.message ?: throwable.javaClass.simpleName, throwable)
        }

    private companion object {
        const val TAG = "GetClientTokenActor"
    }
}
