/*
 * Resolves a normalized login to the uid of the matching device account and returns only that uid
 * in its public form; when no account matches, it fails with PassportAccountNotFoundException
 * tagged "normalizedLogin".
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.methods.Method

internal class GetUidByNormalizedLoginPerformer(
    private val accountsRetriever: AccountsRetriever,
) : MethodPerformer<PassportUidImpl, Method.GetUidByNormalizedLogin> {

    override fun perform(method: Method.GetUidByNormalizedLogin): Result<PassportUidImpl> = runCatching {
        // The login goes to findByLogin exactly as received, because this code does no normalizing
        // of its own.
        val account = accountsRetriever.retrieve().findByLogin(method.normalizedLogin)
            ?: throw PassportAccountNotFoundException("normalizedLogin", method.normalizedLogin)
        account.uid.toPassportUidImpl()
    }
}
