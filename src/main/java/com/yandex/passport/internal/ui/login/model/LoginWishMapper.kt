/*
 * Translates each LoginWish into one LoginAction, reading LoginState only when the wish lacks data
 * of its own. Wishes that carry their own data pass straight through. AddNewAccount and Back need
 * the stored loginProperties and fall back to LoginAction.Error when state has none, whereas a
 * successful challenge result throws instead.
 */
package com.yandex.passport.internal.ui.login.model

import com.dorvivex.darkside.mvi.WishMapper

internal class LoginWishMapper : WishMapper<LoginWish, LoginState, LoginAction> {
    override fun a(wish: LoginWish, state: LoginState): LoginAction = when (wish) {
        is LoginWish.ActivityOpen -> {
            // An open with the same properties already in state yields Idle, so accounts are
            // loaded only when the properties change.
            if (wish.loginProperties != state.loginProperties) {
                LoginAction.LoadAccounts(wish.loginProperties)
            } else {
                LoginAction.Idle
            }
        }

        LoginWish.AddNewAccount -> {
            state.loginParameters?.loginProperties?.let {
                LoginAction.ShowNewAccount(it)
            } ?: LoginAction.Error
        }

        LoginWish.Cancel -> LoginAction.OnResult(LoginResult.Cancelled)

        is LoginWish.SelectAccount -> LoginAction.AccountSelected(wish.selectedAccount)

        is LoginWish.SelectChild -> LoginAction.ChildSelected(wish.selectedChild, wish.loginProperties)

        is LoginWish.DeleteAccount -> LoginAction.DeleteAccount(wish.accountToDelete)

        LoginWish.Back -> {
            // Back restarts account loading with the properties already stored in state.
            state.loginParameters?.loginProperties?.let {
                LoginAction.LoadAccounts(it)
            } ?: LoginAction.Error
        }

        is LoginWish.OnFallbackResult -> LoginAction.ProcessFallbackResult(wish.code, wish.data)

        is LoginWish.OnChallengeResult -> when {
            wish.result -> {
                // error() throws IllegalStateException, so this case fails hard instead of mapping
                // to LoginAction.Error.
                val loginParameters = state.loginParameters
                    ?: error("internal error: no loginParameters in state")
                LoginAction.ChallengeRequired(loginParameters, wish.uid, true)
            }
            else -> LoginAction.OnResult(LoginResult.Forbidden)
        }
    }
}
