/*
 * Starts registration for a social account and returns the registration track, enriched along the
 * way. A language is chosen first, then the backend start request runs, and its state decides
 * whether registration ends early or goes on. When it goes on, the track gains a track id, state,
 * names with suggested logins, and a country, each step building on the track from the step
 * before. Failures of the start request, an unknown state or a failed login suggestion end with a
 * failure result, while language and country failures fall back to local defaults.
 */
package com.yandex.passport.internal.usecase

import android.text.TextUtils
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.network.backend.requests.LoginSuggestionsRequest
import com.yandex.passport.internal.network.backend.requests.SocialRegistrationStartRequest
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.network.response.SocialRegistrationStartResponse
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack
import java.util.Locale

class SocialRegistrationStartUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val clientChooser: ClientChooser,
    private val errors: CommonErrors,
    private val contextUtils: ContextUtils,
    private val suggestedLanguageUseCase: SuggestedLanguageUseCase,
    private val countrySuggestionUseCase: CountrySuggestionUseCase,
    private val loginSuggestionsRequest: LoginSuggestionsRequest,
    private val socialRegistrationStartRequest: SocialRegistrationStartRequest
) : ViewModelUseCase<SocialRegistrationStartUseCase.Params, SocialRegistrationStartUseCase.SocialRegistrationResult>(coroutineDispatchers.background) {

    /**
     * RegNotRequired holds a track that has only its language set, while Success holds the track
     * after every enrichment step.
     */
    sealed class SocialRegistrationResult {
        data class Success(val socialRegistrationTrack: SocialRegistrationTrack) : SocialRegistrationResult()
        data class RegNotRequired(val socialRegistrationTrack: SocialRegistrationTrack) : SocialRegistrationResult()
    }

    private suspend fun start(params: Params): Result<SocialRegistrationResult> {
        val track = params.socialRegistrationTrack
        val environment = track.environment
        clientChooser.getBackendClient(environment)

        // Any exception here, including one rethrown by getOrThrow, is swallowed and the language
        // from contextUtils is used instead, so this step never fails the flow.
        val suggestedLanguage = try {
            suggestedLanguageUseCase.a(SuggestedLanguageUseCase.Params(environment, null)).getOrThrow()
        } catch (e: Exception) {
            if (KLog.a.b()) {
                KLog.a.c(LogLevel.DEBUG, null, "Failed to receive suggested language", e)
            }
            contextUtils.language
        }

        // The language is applied before the start request so that the request and every returned
        // track use the same value.
        var newTrack = track.withLanguage(suggestedLanguage)
        val startStatus: SocialRegistrationStartResponse = try {
            socialRegistrationStartRequest.a(
                SocialRegistrationStartRequest.Params(
                    environment,
                    newTrack.masterAccount,
                    suggestedLanguage
                )
            ).getOrThrow()
        } catch (e: Exception) {
            // A failed start request ends the flow at once, and no later step runs.
            return Result.failure(e)
        }

        // An empty state means the account needs no further registration
        if (startStatus.state == "") {
            return Result.success(SocialRegistrationResult.RegNotRequired(newTrack))
        } else if (!SocialRegistrationStartResponse.knownStates.contains(startStatus.state)) {
            // A non-empty state outside knownStates is reported as a failure carrying this code
            // string.
            return Result.failure(FailedResponseException("unknown_state_complete_reg"))
        }

        // The track id and state are set only after the state is checked, so a RegNotRequired
        // track carries neither.
        newTrack = newTrack.withTrackId(startStatus.trackId)
            .withState(startStatus.state)

        // TextUtils.isEmpty is true for null or empty text, so logins are fetched only when both
        // names are present; otherwise the track keeps no names and no suggested logins.
        if (!TextUtils.isEmpty(startStatus.firstName) && !TextUtils.isEmpty(startStatus.lastName)) {
            newTrack = try {
                val suggestedLogins = loginSuggestionsRequest
                    .a(
                        LoginSuggestionsRequest.Params(
                            environment,
                            startStatus.trackId,
                            null,
                            suggestedLanguage = suggestedLanguage,
                            firstname = startStatus.firstName,
                            lastname = startStatus.lastName
                        )
                    )
                    .getOrThrow()
                newTrack
                    .withName(startStatus.firstName, startStatus.lastName)
                    .withSuggestedLogins(suggestedLogins.logins)
            } catch (e: Exception) {
                // Unlike the language and country steps, a failed login suggestion fails the whole
                // registration start.
                return Result.failure(e)
            }
        }

        // This request uses the track id set above, and on any exception the country falls back to
        // the default Locale's country.
        newTrack = try {
            val countrySuggestion =
                countrySuggestionUseCase.a(CountrySuggestionUseCase.Params(newTrack.environment, newTrack.trackId)).getOrThrow()
            newTrack.withCountry(countrySuggestion)
        } catch (e: Exception) {
            if (KLog.a.b()) {
                KLog.a.c(LogLevel.ERROR, null, "Error loading country suggestion", e)
            }
            newTrack.withCountry(Locale.getDefault().country)
        }
        return Result.success(SocialRegistrationResult.Success(newTrack))
    }

    /**
     * Runs start inside a ShowProgressWatcher use block and hands any failure to handleError
     * before returning the same Result unchanged.
     */
    override suspend fun b(params: Params): Result<SocialRegistrationResult> =
        ShowProgressWatcher().use {
            start(params).also { result -> result.exceptionOrNull()?.let { handleError(errors, it) } }
        }

    data class Params(val socialRegistrationTrack: SocialRegistrationTrack)
}
