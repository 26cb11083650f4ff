/*
 * Asks the server to send an SMS confirmation code for a track, with the use case built on the IO
 * dispatcher. Results go back through the callbacks in Params, not through a return value. The
 * steps run in a fixed order: show progress, pick a language, pick a country, then send the code.
 * Progress is switched off on each path that reaches the end or returns early. A successful send
 * calls either the phone-confirmed callback or the SMS-requested callback, depending on the
 * server's answer.
 */
package com.yandex.passport.internal.usecase.ui

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.models.PhoneConfirmationResult
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.usecase.CountrySuggestionUseCase
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase

@StabilityInferred(parameters = 0)
internal class RequestSmsUseCase<T : BaseTrack>(
    private val smsCodeSendingUseCase: SmsCodeSendingUseCase,
    private val contextUtils: ContextUtils,
    private val errors: CommonErrors,
    private val suggestedLanguageUseCase: SuggestedLanguageUseCase,
    private val countrySuggestionUseCase: CountrySuggestionUseCase,
    coroutineDispatchers: CoroutineDispatchers,
) : UseCase<RequestSmsUseCase.Params<T>, Unit>(coroutineDispatchers.io) {

    /**
     * Turns any throwable into an EventError through CommonErrors, so callers only ever see that
     * error type.
     */
    private fun reportError(onError: (EventError) -> Unit, e: Throwable) {
        onError(errors.exceptionToErrorCode(e))
    }

    private suspend fun requestSms(params: Params<T>) {
        val track = params.track

        params.onProgress(true)

        // Falls back to the UI language when no language can be suggested
        val language = try {
            // A failed language lookup never stops the request; any exception here falls through
            // to the UI language.
            suggestedLanguageUseCase.execute(SuggestedLanguageUseCase.Params(track.environment, track.trackId)).getOrThrow()
        } catch (e: Exception) {
            contextUtils.getUiLanguage()
        }

        // A country given in Params skips the lookup entirely. If the lookup is needed and fails,
        // nothing is sent.
        val country = params.country ?: try {
            countrySuggestionUseCase.execute(CountrySuggestionUseCase.Params(track.environment, track.requireTrackId())).getOrThrow()
        } catch (e: Exception) {
            reportError(params.onError, e)
            // Progress must be cleared here because this early return skips the final
            // onProgress(false) call.
            params.onProgress(false)
            return
        }

        // When authBySms is true, the phone number is sent as null; otherwise the track's phone
        // number is used. The confirm method is always BY_SMS.
        smsCodeSendingUseCase.execute(
            SmsCodeSendingUseCase.Params(
                environment = track.environment,
                trackId = track.requireTrackId(),
                phoneNumber = if (params.authBySms) null else track.phoneNumber,
                language = language,
                country = country,
                confirmMethod = ConfirmMethod.BY_SMS,
                authBySms = params.authBySms,
            )
        ).onSuccess { phoneConfirmation ->
            if (phoneConfirmation.isPhoneConfirmed) params.onPhoneConfirmed(track)
            else params.onSmsRequested(track, phoneConfirmation)
        }.onFailure {
            // A send failure is reported but not rethrown, so execution still reaches the progress
            // reset below.
            reportError(params.onError, it)
        }

        params.onProgress(false)
    }

    override suspend fun run(params: Params<T>) {
        requestSms(params)
    }

    /**
     * A null country means the country is looked up from the track; every result callback receives
     * the same track that was passed in.
     */
    @StabilityInferred(parameters = 1)
    data class Params<T : BaseTrack>(
        val track: BaseTrack,
        val country: String?,
        val authBySms: Boolean,
        val onSmsRequested: (BaseTrack, PhoneConfirmationResult) -> Unit,
        val onPhoneConfirmed: (BaseTrack) -> Unit,
        val onError: (EventError) -> Unit,
        val onProgress: (Boolean) -> Unit,
    )
}
