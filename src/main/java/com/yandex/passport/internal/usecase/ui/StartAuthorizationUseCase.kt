/*
 * Starts authorization for the login held in an AuthTrack and sends the outcome to one of the
 * caller's callbacks. It first resolves a suggested language, then calls
 * LoginController.startAuthorization, then builds a new track from the server fields. That track
 * goes to registration, SMS, social auth or an error, in that order of priority. Thrown exceptions
 * are mapped through CommonErrors and delivered via onError. The whole run sits inside a
 * ShowProgressWatcher.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.network.response.AuthMethod
import com.yandex.passport.internal.network.response.AuthorizationStartResult
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthMethodsResolver
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase
import com.yandex.passport.internal.usecase.ViewModelUseCase
import com.yandex.passport.legacy.Preconditions
import kotlin.io.use

internal class StartAuthorizationUseCase(
    private val loginController: LoginController,
    private val errors: CommonErrors,
    private val suggestedLanguageUseCase: SuggestedLanguageUseCase,
    coroutineDispatchers: CoroutineDispatchers,
) : ViewModelUseCase<StartAuthorizationUseCase.Params, Unit>(coroutineDispatchers.io) {

    data class Params(
        val authTrack: AuthTrack,
        val previewsTrackId: String? = null,
        val onCanAuthorizeBySms: (AuthTrack) -> Unit,
        val onCanRegister: (AuthTrack) -> Unit,
        val onSocialAuth: (AuthTrack) -> Unit,
        val onError: (AuthTrack, EventError) -> Unit,
    )

    /**
     * use closes the progress watcher once startAuthorization finishes. handleError runs only if
     * that Result is a failure.
     */
    override suspend fun run(params: Params): Result<Unit> =
        ViewModelUseCase.ShowProgressWatcher().use {
            startAuthorization(params)
                .onFailure {
                    handleError(errors, it)
                }
        }

    /**
     * The error is emitted to the inherited errorFlow before the callback runs, so flow observers
     * and onError receive the same EventError instance.
     */
    private suspend fun onErrorEvent(
        authTrack: AuthTrack,
        error: String,
        onError: (AuthTrack, EventError) -> Unit,
    ) {
        val eventError = EventError(error)
        errorFlow.emit(eventError)
        onError(authTrack, eventError)
    }

    /**
     * Unlike onErrorEvent, this path only calls onError and emits nothing to errorFlow.
     */
    private fun reportException(
        authTrack: AuthTrack,
        th: Throwable,
        onError: (AuthTrack, EventError) -> Unit,
    ) {
        val eventError = errors.exceptionToErrorCode(th)
        onError(authTrack, eventError)
    }

    private suspend fun dispatchAuthorizationResult(
        authTrack: AuthTrack,
        result: AuthorizationStartResult,
        onCanAuthorizeBySms: (AuthTrack) -> Unit,
        onCanRegister: (AuthTrack) -> Unit,
        onSocialAuth: (AuthTrack) -> Unit,
        onError: (AuthTrack, EventError) -> Unit,
    ) {
        // A missing method list becomes empty, so the track always carries a list for
        // AuthMethodsResolver to inspect.
        val authMethods = result.authMethods ?: emptyList()
        // The server's trackId is passed through checkNotNull, so this path needs a track id in
        // the response.
        var newTrack = authTrack.withTrackId(Preconditions.checkNotNull(result.trackId))
            .withAuthMethods(authMethods)
            .withAccountType(result.accountType)
        // Optional fields overwrite the track only when the server sends them. Otherwise the
        // incoming track's values remain.
        if (result.maskedLogin != null) {
            newTrack = newTrack.withMaskedLogin(result.maskedLogin!!)
        }
        if (result.avatarUrl != null) {
            newTrack = newTrack.withAvatarUrl(result.avatarUrl!!)
        }
        if (result.displayName != null) {
            newTrack = newTrack.withDisplayName(result.displayName!!)
        }
        if (result.phoneNumber != null) {
            newTrack = newTrack.withPhoneNumber(result.phoneNumber)
        }
        // Registration is checked first. When canRegister is true, errors and auth methods in the
        // response are not looked at.
        if (result.canRegister) {
            // When the server returns a phone number for registration, the login is cleared from
            // the track.
            if (result.phoneNumber != null) {
                newTrack = newTrack.withLogin(null)
            }
            onCanRegister(newTrack)
        } else {
            val startAuthorizationError = result.errors
            // Only the first error string is reported. For example, errors ["a", "b"] yields
            // EventError("a").
            if (!startAuthorizationError.isNullOrEmpty()) {
                onErrorEvent(newTrack, startAuthorizationError[0], onError)
            } else {
                routeByAuthMethods(newTrack, onCanAuthorizeBySms, onSocialAuth, onError)
            }
        }
    }

    // Failures are reported through onError, so the returned result is always a success.
    private suspend fun startAuthorization(
        params: Params,
    ): Result<Unit> {
        try {
            val environment = params.authTrack.environment
            // getOrThrow turns a failed language lookup into an exception, which the catch below
            // reports through onError.
            val language = suggestedLanguageUseCase(
                SuggestedLanguageUseCase.Params(
                    environment,
                    params.authTrack.trackId,
                )
            )
                .getOrThrow()
            val result = loginController.startAuthorization(
                environment = environment,
                login = params.authTrack.login,
                tryGetPhoneNumber = false,
                ignoreTokens = false,
                requestedLanguage = language,
                messageId = params.authTrack.properties.messageId,
                suggestedAction = params.authTrack.properties.suggestedAction,
                previewsTrackId = params.previewsTrackId,
            )
            // The suggested language is stored only on the track passed onward. The catch block
            // still reports with the original params.authTrack.
            val authTrack = params.authTrack.withSuggestedLanguage(language)
            dispatchAuthorizationResult(
                authTrack,
                result,
                params.onCanAuthorizeBySms,
                params.onCanRegister,
                params.onSocialAuth,
                params.onError,
            )
        } catch (e: Exception) {
            // The callbacks run inside this try, so an exception thrown by one of them is also
            // reported here through onError.
            reportException(params.authTrack, e, params.onError)
        }
        return Result.success(Unit)
    }

    private suspend fun routeByAuthMethods(
        currentTrack: AuthTrack,
        onCanAuthorizeBySms: (AuthTrack) -> Unit,
        onSocialAuth: (AuthTrack) -> Unit,
        onError: (AuthTrack, EventError) -> Unit,
    ) {
        // Checks run in order. A track offering SMS_CODE and also having a social configuration
        // goes to onCanAuthorizeBySms.
        val resolver = AuthMethodsResolver(currentTrack)
        when {
            resolver.isAvailable(AuthMethod.SMS_CODE) -> onCanAuthorizeBySms(currentTrack)
            resolver.socialConfiguration != null -> onSocialAuth(currentTrack)
            // "no auth methods" goes through onErrorEvent and reaches errorFlow. The fallback
            // "unknown error" only calls onError.
            resolver.hasNoMethods() -> onErrorEvent(currentTrack, "no auth methods", onError)
            else -> onError(currentTrack, EventError("unknown error"))
        }
    }
}
