/*
 * Sends a phone confirmation code by copying the caller's Params into SmsCodeSendingRequest.Params
 * and adding the application details from ApplicationDetailsProvider. It returns whatever Result
 * the request's execute call produces. The work runs on the network dispatcher given to the base
 * class, and a debug line is logged first when KLog is enabled.
 */
package com.yandex.passport.internal.usecase

import com.dorvivex.darkside.cookies.domain.ResultAwareUseCase
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.network.backend.requests.SmsCodeSendingRequest
import com.yandex.passport.internal.network.response.PhoneConfirmationResult

internal class SmsCodeSendingUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val smsCodeSendingRequest: SmsCodeSendingRequest,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
) : ResultAwareUseCase<SmsCodeSendingUseCase.Params, PhoneConfirmationResult>(coroutineDispatchers.network) {

    override suspend fun run(params: Params): Result<PhoneConfirmationResult> {
        // The isEnabled check skips the log call entirely when logging is off.
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "execute")
        }
        // The request's Result is returned unchanged, with no runCatching here, so failures reach
        // the caller in whatever form the request reports them.
        return smsCodeSendingRequest.execute(
            SmsCodeSendingRequest.Params(
                environment = params.environment,
                trackId = params.trackId,
                phoneNumber = params.phoneNumber,
                language = params.language,
                country = params.country,
                application = applicationDetailsProvider.application(),
                confirmMethod = params.confirmMethod,
                authBySms = params.authBySms,
            )
        )
    }

    /**
     * phoneNumber and country may be null and are forwarded as they are, so the request decides
     * how to handle their absence; application is not part of Params because it is taken from the
     * provider.
     */
    data class Params(
        val environment: Environment,
        val trackId: String,
        val phoneNumber: String?,
        val language: String,
        val country: String?,
        val confirmMethod: ConfirmMethod,
        val authBySms: Boolean,
    )
}
