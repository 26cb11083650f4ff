/*
 * Signs a user in with a password on an existing track and returns the resulting ModernAccount.
 * Run works on the io dispatcher given to ResultAwareUseCase. It resolves client credentials for
 * the environment, reports the start, sends the password request, then hands the mapped response
 * to ProcessAuthorizationResultUseCase. A failed request is returned as Result.failure, while
 * missing credentials throw instead.
 */
package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.api.exception.PassportCredentialsNotFoundException
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.data.network.AuthorizeByPasswordRequest
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.toPassportEnvironmentImpl
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.network.mappers.AuthorizationResultDataMapper
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.reporters.AuthorizationReporter
import com.yandex.passport.internal.usecase.ProcessAuthorizationResultUseCase

internal class AuthorizeByPasswordUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val processAuthorizationResultUseCase: ProcessAuthorizationResultUseCase,
    private val authorizeByPasswordRequest: AuthorizeByPasswordRequest,
    private val authorizationReporter: AuthorizationReporter,
    private val properties: Properties,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val authorizationResultDataMapper: AuthorizationResultDataMapper,
) : ResultAwareUseCase<AuthorizeByPasswordUseCase.Params, ModernAccount>(coroutineDispatchers.io) {

    /**
     * Throws PassportCredentialsNotFoundException when properties holds no credentials for the
     * environment. The exception leaves run as a throw rather than as a Result.failure.
     */
    private fun findClientCredentials(
        properties: Properties,
        environment: Environment,
    ): ClientCredentials {
        return properties.getClientCredentials(environment)
            ?: throw PassportCredentialsNotFoundException(environment.toPassportEnvironmentImpl())
    }

    override suspend fun run(params: Params): Result<ModernAccount> {

        // Credentials are resolved first, so missing configuration ends run before the start
        // report or any network call.
        val clientCredentials = findClientCredentials(
            properties = properties,
            environment = params.environment
        )

        authorizationReporter.reportPasswordStarted(trackId = params.trackId)

        // getOrElse returns the request's failure at once, so processing runs only on a successful
        // response. passwordSource is the from string of the analytics value.
        val authorizationResultResponse = authorizeByPasswordRequest.execute(
            AuthorizeByPasswordRequest.Params(
                environment = environmentDataMapper.map(params.environment),
                trackId = params.trackId,
                password = params.password,
                avatarUrl = params.avatarUrl,
                captchaAnswer = params.captchaAnswer,
                clientId = clientCredentials.clientId,
                passwordSource = params.analyticFromValue.from,
            )
        ).getOrElse { return Result.failure(it) }

        // Gets the unmapped Environment, unlike the request, which took the mapped form. No
        // account name override is passed, and anything this call throws propagates out of run.
        val modernAccount = processAuthorizationResultUseCase.execute(
            ProcessAuthorizationResultUseCase.Params(
                environment = params.environment,
                result = authorizationResultDataMapper.fromData(authorizationResultResponse),
                overriddenAccountName = null,
                analyticsFromValue = params.analyticFromValue
            )
        )

        return Result.success(modernAccount)
    }

    /**
     * avatarUrl and captchaAnswer may be null and are forwarded to the request unchanged.
     */
    data class Params(
        val environment: Environment,
        val trackId: String,
        val password: String,
        val avatarUrl: String?,
        val captchaAnswer: String?,
        val analyticFromValue: AnalyticsFromValue,
    )
}
