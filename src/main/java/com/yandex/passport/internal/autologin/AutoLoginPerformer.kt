/*
 * Runs its steps in order inside runBlockingCatching and returns their Result. The properties must
 * allow auto login, the stored accounts are narrowed by the properties' filter, and
 * AutoLoginUseCase picks one. That account is made current before it is converted.
 */
package com.yandex.passport.internal.autologin

import com.yandex.passport.api.exception.PassportAutoLoginImpossibleException
import com.yandex.passport.common.util.runBlockingCatching
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.filter.AccountFilterRepository
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.MethodPerformer
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase

/**
 * Signs in silently with one of the accounts on the device that the properties' filter lets
 * through, and makes it the current one.
 */
internal class AutoLoginPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val accountFilterRepository: AccountFilterRepository,
    private val autoLoginUseCase: AutoLoginUseCase,
    private val setCurrentAccountUseCase: SetCurrentAccountUseCase,
) : MethodPerformer<PassportAccountImpl, Method.TryAutoLogin> {

    override fun perform(method: Method.TryAutoLogin): Result<PassportAccountImpl> = runBlockingCatching {
        val properties = method.properties
        // Checked before any account is read, so a disallowed call does no storage or backend
        // work.
        if (!properties.isAutoLoginAllowed) {
            throw PassportAutoLoginImpossibleException("auto login is not allowed")
        }
        val accounts = accountFilterRepository.filterAccounts(accountsRetriever.retrieve().getAllAccounts(), properties.filter)
        // getOrThrow rethrows a failed use case. A successful null, meaning no account qualified,
        // becomes the no suitable accounts exception.
        val account = autoLoginUseCase.execute(AutoLoginUseCase.Params(properties.mode, accounts)).getOrThrow()
            ?: throw PassportAutoLoginImpossibleException("no suitable accounts")
        // The account is converted only after it is set as current; if setting it fails, no
        // account is returned.
        setCurrentAccountUseCase.execute(account.uid).getOrThrow()
        account.toPassportAccountImpl()
    }
}
