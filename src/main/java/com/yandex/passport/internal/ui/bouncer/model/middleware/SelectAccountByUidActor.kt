package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.common.mvi.Actor
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.MemberAccountRepository
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Selects an account by its uid: an account on the device asks for its token, a member of a
 * master on the device is signed in through the master, any other uid opens the sign-in screen.
 */
internal class SelectAccountByUidActor(
    private val accountsRetriever: AccountsRetriever,
    private val memberAccountRepository: MemberAccountRepository,
) : Actor<BouncerAction, BouncerState> {

    override fun act(actions: Flow<BouncerAction>, state: Flow<BouncerState>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.SelectAccountByUid>().withState(state) { action, _ ->
            val snapshot = accountsRetriever.retrieve()
            val account = snapshot.findByUid(action.uid)
            val member = if (account == null) {
                memberAccountRepository.getMembers(snapshot).firstOrNull { it.uid == action.uid }
            } else {
                null
            }
            when {
                account != null -> BouncerAction.ClientTokenRequired.Account(account, PassportLoginAction.CAROUSEL)
                member != null -> BouncerAction.ClientTokenRequired.MemberAccount(
                    accountUid = member.uid,
                    masterUid = member.masterUid,
                    loginAction = PassportLoginAction.CAROUSEL,
                )

                else -> BouncerAction.ShowMansion(action.loginProperties, isRelogin = false)
            }
        }
}
