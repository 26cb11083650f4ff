/*
 * Runs the phonish registration request on the default dispatcher and turns its response into an
 * AuthorizationResult. Only a successful response is mapped, so any failure of the request reaches
 * the caller unchanged inside the Result.
 */
package com.yandex.passport.internal.usecase

import com.dorvivex.darkside.cookies.domain.ResultAwareUseCase
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.backend.requests.RegisterPhonishRequest
import com.yandex.passport.internal.network.response.AuthorizationResult

/**
 * Регистрирует фониша по треку и возвращает результат авторизации с мастер-токеном и, если он пришёл, клиентским токеном.
 */
internal class RegisterPhonishUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val registerPhonishRequest: RegisterPhonishRequest
) : ResultAwareUseCase<RegisterPhonishUseCase.Params, AuthorizationResult>(coroutineDispatchers.default) {

    override suspend fun run(parameters: Params): Result<AuthorizationResult> {
        // The environment and track id are forwarded to the request. The client id is kept back to
        // build the client token from the response.
        return registerPhonishRequest.execute(RegisterPhonishRequest.Params(parameters.environment, parameters.trackId))
            .map { result ->
                val masterToken = result.masterToken.let(MasterToken.Companion::create)
                // A client token is created only when the response carries one. It is bound to the
                // caller's clientId; otherwise the result holds null.
                val clientToken = result.clientToken?.let { ClientToken(it, parameters.clientId) }
                AuthorizationResult(
                    masterToken,
                    result.userInfo,
                    clientToken,
                )
            }
    }

    data class Params(
        val environment: Environment,
        val trackId: String,
        val clientId: String
    )
}
