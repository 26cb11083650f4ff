/*
 * Builds the store that decides what the logout bottom sheet should offer for one account. The
 * bootstrapper sends a single Init action, and the executor handles it on a coroutine: it loads
 * the device accounts, finds the target account and works out its member accounts. It then either
 * dispatches sheet parameters to the reducer, or publishes a DropClientToken effect when the
 * account can be neither logged out on the device nor deleted. An Exception thrown while loading
 * is dispatched as an error into state instead. The reducer copies exactly one State field per
 * message.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.MemberAccountRepository
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.ui.challenge.logout.LogoutProperties
import kotlinx.coroutines.launch

internal class LogoutBottomSheetComposeStoreFactory(
    private val storeFactory: StoreFactory,
    private val accountsRetriever: AccountsRetriever,
    private val flagRepository: FlagRepository,
    private val memberAccountRepository: MemberAccountRepository,
    private val logoutProperties: LogoutProperties,
    private val isWhiteLabel: Boolean
) {
    /**
     * Intents are typed Nothing, so the UI cannot drive this store; state changes come only from
     * the bootstrap Init action. The executorFactory lambda builds a new executor each time the
     * store requests one.
     */
    fun createStore(
        initialState: LogoutBottomSheetComposeViewModel.State
    ): Store<Nothing, LogoutBottomSheetComposeViewModel.State, LogoutBottomSheetComposeViewModel.Effect> =
        storeFactory.create<Nothing, Action, Msg, LogoutBottomSheetComposeViewModel.State, LogoutBottomSheetComposeViewModel.Effect>(
            name = "LogoutBottomSheetComposeStore",
            initialState = initialState,
            bootstrapper = SimpleBootstrapper(Action.Init),
            executorFactory = { createExecutor() },
            reducer = ReducerImpl,
        )

    private fun createExecutor() = ExecutorImpl(
        accountsRetriever = accountsRetriever,
        flagRepository = flagRepository,
        memberAccountRepository = memberAccountRepository,
        uid = logoutProperties.uid,
        canLogoutOnDevice = logoutProperties.canLogoutOnDevice,
        isWhiteLabel = isWhiteLabel,
    )

    /**
     * A pure mapping from message to state: SetError leaves bottomSheetParameters untouched, and
     * SetBottomSheetParameters leaves error untouched.
     */
    private object ReducerImpl : Reducer<LogoutBottomSheetComposeViewModel.State, Msg> {
        override fun LogoutBottomSheetComposeViewModel.State.reduce(msg: Msg): LogoutBottomSheetComposeViewModel.State {
            return when (msg) {
                is Msg.SetError -> copy(error = msg.value)
                is Msg.SetBottomSheetParameters -> copy(bottomSheetParameters = msg.value)
            }
        }
    }

    /**
     * Takes uid and canLogoutOnDevice from the LogoutProperties that the factory was built with,
     * so one store always serves one account.
     */
    private class ExecutorImpl(
        private val accountsRetriever: AccountsRetriever,
        private val flagRepository: FlagRepository,
        private val memberAccountRepository: MemberAccountRepository,
        private val uid: Uid,
        private val canLogoutOnDevice: Boolean,
        private val isWhiteLabel: Boolean,
    ) : CoroutineExecutor<Nothing, Action, LogoutBottomSheetComposeViewModel.State, Msg, LogoutBottomSheetComposeViewModel.Effect>() {

        override fun executeAction(action: Action) {
            when (action) {
                // The load runs in the executor's coroutine scope, which MVIKotlin cancels when
                // the store is disposed.
                Action.Init -> scope.launch {
                    try {
                        loadBottomSheetParameters()
                    } catch (throwable: Exception) {
                        // On failure nothing else is dispatched, so bottomSheetParameters keeps
                        // its initial value (null when created through the view model's Factory).
                        dispatch(Msg.SetError(throwable))
                    }
                }
            }
        }

        private suspend fun loadBottomSheetParameters() {
            val accounts = accountsRetriever.retrieve()
            // A uid missing from the retrieved accounts ends the load here; the catch in
            // executeAction turns the exception into an error state.
            val account = accounts.findByUid(uid)
                ?: throw PassportAccountNotFoundException(uid)

            val accountUids = accounts.getAllAccounts().map { it.uid }
            val shouldShowMemberAccounts = flagRepository.getFlagValue(PassportFlags.MEMBER_ACCOUNTS_ENABLED)
            // When the MEMBER_ACCOUNTS_ENABLED flag is off this is null, so memberAccounts becomes
            // an empty list. muid below still uses the unfiltered master uid.
            val masterAccountUid = account.masterAccountUid().takeIf { shouldShowMemberAccounts }
            // Keep only member accounts that are present on this device
            val memberAccounts =
                masterAccountUid
                    ?.let { masterUid -> memberAccountRepository.getMembers(accounts).filter { it.masterUid == masterUid } }
                    ?.filter { memberAccount ->
                        accountUids.contains(memberAccount.uid)
                    }
                    ?: listOf()

            val showDelete = isRemovableAccount(account)
            // Worked case: an account with Plus, and canLogoutOnDevice false, gives showDelete
            // false, so no parameters are dispatched and only the DropClientToken effect is
            // published.
            if (canLogoutOnDevice || showDelete) {
                dispatch(
                    Msg.SetBottomSheetParameters(
                        LogoutBottomSheetParameters(
                            uid = uid,
                            muid = account.masterAccountUid(),
                            showYandex = !isWhiteLabel,
                            showDelete = showDelete,
                            showLogoutOnDevice = canLogoutOnDevice,
                            masterMembers = memberAccounts
                        )
                    )
                )
            } else {
                publish(LogoutBottomSheetComposeViewModel.Effect.DropClientToken)
            }
        }

        /**
         * Deletion is offered only when all four checks pass. For example, a uid in TEAM_TESTING,
         * or a neophonish account, returns false even without Plus.
         */
        private fun isRemovableAccount(account: ModernAccount): Boolean =
            !account.hasPlus &&
                    !account.isNeophonish &&
                    account.uid.environment != Environment.TEAM_PRODUCTION &&
                    account.uid.environment != Environment.TEAM_TESTING
    }

    /**
     * Messages from executor to reducer; each one replaces a single State field.
     */
    private sealed interface Msg {
        data class SetBottomSheetParameters(val value: LogoutBottomSheetParameters) : Msg
        data class SetError(val value: Throwable) : Msg
    }

    /**
     * Init is the only action, and the bootstrapper sends it once at store start.
     */
    private sealed interface Action {
        data object Init : Action
    }
}
