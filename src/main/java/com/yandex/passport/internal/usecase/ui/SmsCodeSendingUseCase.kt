/*
 * Converts the UI's SMS-sending parameters into the network request's own params and runs that
 * request, returning its Result as is. The IO dispatcher is handed to the base class. The
 * environment goes through EnvironmentDataMapper, the package name comes from
 * ApplicationDetailsProvider, and the confirm method is sent as its string form.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.data.models.PhoneConfirmationResult
import com.yandex.passport.data.network.SmsCodeSendingRequest
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper

internal class SmsCodeSendingUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val smsCodeSendingRequest: SmsCodeSendingRequest,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val environmentDataMapper: EnvironmentDataMapper,
) : ResultAwareUseCase<SmsCodeSendingUseCase.Params, PhoneConfirmationResult>(coroutineDispatchers.io) {

    data class Params(
        val environment: Environment,
        val trackId: String,
        val phoneNumber: String?,
        val language: String,
        val country: String?,
        val confirmMethod: ConfirmMethod,
        val authBySms: Boolean,
    )

    override suspend fun run(params: Params): Result<PhoneConfirmationResult> {
        /**
         * The check keeps the log call from running when logging is off.
         */
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "execute")
        }
        /**
         * phoneNumber and country stay nullable and pass through unchanged. confirmMethod becomes
         * a string through toString(), so the request sees whatever that conversion yields.
         */
        val smsParams = SmsCodeSendingRequest.Params(
            environment = environmentDataMapper.map(params.environment),
            trackId = params.trackId,
            phoneNumber = params.phoneNumber,
            language = params.language,
            country = params.country,
            packageName = applicationDetailsProvider.packageName,
            confirmMethod = params.confirmMethod.toString(),
            authBySms = params.authBySms,
        )
        /**
         * Failures from the request are not caught here. They reach the caller inside the returned
         * Result.
         */
        return smsCodeSendingRequest(smsParams)
    }
}
