/*
 * Requests an SMS confirmation code for a track and reports the outcome through the callbacks in
 * Params, since run itself returns Unit. It switches progress on, resolves a language and a
 * country, sends the code, then calls onPhoneConfirmed, onSmsRequested or onError. Progress is
 * switched off on every exit path, including the early return when no country can be found.
 */
package com.yandex.passport.internal.usecase

import com.dorvivex.darkside.cookies.domain.UseCase
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.BaseTrack

internal class RequestSmsUseCase<T : BaseTrack>(
    private val smsCodeSendingUseCase: SmsCodeSendingUseCase,
    private val contextUtils: ContextUtils,
    private val errors: CommonErrors,
    private val suggestedLanguageUseCase: SuggestedLanguageUseCase,
    private val countrySuggestionUseCase: CountrySuggestionUseCase,
    coroutineDispatchers: CoroutineDispatchers
) : UseCase<RequestSmsUseCase.Params<T>, Unit>(coroutineDispatchers.default) {

    override suspend fun run(parameters: Params<T>) {
        val track = parameters.track
        parameters.onProgress(true)

        // Any failure of the language suggestion is swallowed. The phone ISO 3166 alpha-2 code
        // from ContextUtils is used in its place.
        val language = try {
            suggestedLanguageUseCase.execute(
                SuggestedLanguageUseCase.Params(track.environment, track.properties)
            ).getOrThrow()
        } catch (e: Exception) {
            contextUtils.phoneIso3166alpha2
        }

        // A country supplied by the caller skips the suggestion request. If the suggestion fails,
        // the error is reported and progress is cleared before returning, and no SMS is sent.
        val country = parameters.country ?: try {
            countrySuggestionUseCase.execute(
                CountrySuggestionUseCase.Params(track.environment, track.trackId)
            ).getOrThrow()
        } catch (e: Exception) {
            reportError(parameters.onError, e)
            parameters.onProgress(false)
            return
        }

        // When authBySms is true the phone number is sent as null. Otherwise the track's phone
        // number is sent.
        smsCodeSendingUseCase.execute(
            SmsCodeSendingUseCase.Params(
                track.environment,
                track.trackId,
                if (parameters.authBySms) null else track.phoneNumber,
                language,
                country,
                ConfirmMethod.BY_SMS,
                parameters.authBySms
            )
        ).onSuccess { result ->
            if (result.isPhoneConfirmed) {
                // A result whose phone is already confirmed goes here. Any other success goes to
                // onSmsRequested together with the result.
                parameters.onPhoneConfirmed(track)
            } else {
                parameters.onSmsRequested(track, result)
            }
        }.onFailure {
            reportError(parameters.onError, it)
        }

        // This runs after both success and failure of sending, so progress always ends in the off
        // state.
        parameters.onProgress(false)
    }

    /**
     * The throwable is converted to an EventError by CommonErrors.exceptionToErrorCode before it
     * is handed to the callback.
     */
    private fun reportError(onError: (EventError) -> Unit, e: Throwable) {
        val error = (errors.exceptionToErrorCode(e))
        onError(error)
    }

    data class Params<T : BaseTrack>(
        val track: T,
        val country: String?,
        val authBySms: Boolean,
        val onSmsRequested: (T, PhoneConfirmationResult) -> Unit,
        val onPhoneConfirmed: (T) -> Unit,
        val onError: (EventError) -> Unit,
        val onProgress: (Boolean) -> Unit,
    )
}
