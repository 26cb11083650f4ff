/*
 * Registers a phone-only account for an existing track and turns the network response into an
 * authorization result, with the use case built on the IO dispatcher. The caller's environment is
 * first mapped into the request's own environment data, and the track id is passed through
 * unchanged. Only a successful response is transformed; a failed request keeps its failure,
 * because Result.map leaves it untouched.
 */
package com.yandex.passport.internal.usecase.ui

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.data.mapper.UserInfoMapper
import com.yandex.passport.data.network.RegisterPhonishRequest
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.network.response.AuthorizationResult

@StabilityInferred(parameters = 0)
internal class RegisterPhonishUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val registerPhonishRequest: RegisterPhonishRequest,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val userInfoDataMapper: UserInfoMapper,
) : ResultAwareUseCase<RegisterPhonishUseCase.Params, AuthorizationResult>(coroutineDispatchers.io) {
    /**
     * The client id is not sent with the request; it is used only to label any client token that
     * comes back.
     */
    @StabilityInferred(parameters = 1)
    data class Params(
        val environment: Environment,
        val trackId: String,
        val clientId: String
    )

    override suspend fun run(params: Params): Result<AuthorizationResult> {
      return registerPhonishRequest.execute(
          RegisterPhonishRequest.Params(
              environmentDataMapper.map(params.environment),
              params.trackId,
          )
      ).map {
          // The master token and user info are always built, but a client token exists only when
          // the response has one, so a response without it yields a null client token.
          AuthorizationResult(
              MasterToken.create(it.masterToken),
              userInfoDataMapper.mapToUserInfo(it.userInfo),
              it.clientToken?.let { ClientToken(it, params.clientId) }
          )
      }
    }
}
