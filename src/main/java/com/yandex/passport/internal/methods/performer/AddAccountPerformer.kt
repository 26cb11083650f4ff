/*
 * Adds an account from a raw master token: the method's environment, token string and alias types
 * are converted into use-case parameters, AuthorizeByMasterTokenUseCase runs, and the account it
 * returns is turned into a PassportAccountImpl. Any failure from the use case goes to
 * PerformerErrorMapper together with a PassportFailedResponseException that carries the error's
 * localized message. The result of perform is a Result, so errors come back as a failure value and
 * are not thrown.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.implToEnvironment
import com.yandex.passport.internal.account.toPassportAccount
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.AuthorizeByMasterTokenUseCase

internal class AddAccountPerformer(
    private val authorizeByMasterTokenUseCase: AuthorizeByMasterTokenUseCase,
    private val performerErrorMapper: PerformerErrorMapper
) : MethodPerformer<PassportAccountImpl, Method.AddAccount> {
    override fun perform(method: Method.AddAccount): Result<PassportAccountImpl> = runBlockingCatchingFlat {
        val environment = method.environment.implToEnvironment()
        val masterToken = MasterToken.create(method.masterToken)
        // Only the raw value of each alias type is passed on. An empty list is forwarded as an
        // empty list.
        val allowedAliasTypes = method.aliasTypes.map { it.value }
        authorizeByMasterTokenUseCase.run(
            AuthorizeByMasterTokenUseCase.Params(
                environment = environment,
                masterToken = masterToken,
                allowedAliasTypes = allowedAliasTypes
            )
        )
            .map { it.toPassportAccount() }
            .onFailureMap {
                performerErrorMapper.mapException(
                    it,
                    failedResponseException = PassportFailedResponseException(it.localizedMessage)
                )
            }
    }
}
