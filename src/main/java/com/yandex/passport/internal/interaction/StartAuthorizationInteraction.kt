package com.yandex.passport.internal.interaction

import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.network.response.AccountType
import com.yandex.passport.internal.network.response.AuthMethod
import com.yandex.passport.internal.network.response.AuthorizationStartResult
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthMethodsResolver
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.Preconditions
import com.yandex.passport.legacy.lx.Task

internal class StartAuthorizationInteraction constructor(
    private val loginController: LoginController,
    private val errors: CommonErrors,
    private val onCanAuthorizeByMagicLink: (track: LiteTrack) -> Unit,
    private val onCanAuthorizeBySms: (track: AuthTrack) -> Unit,
    private val onCanAuthorizeByPasswordInstant: (track: AuthTrack) -> Unit,
    private val onCanAuthorizeShowPassword: (track: AuthTrack) -> Unit,
    private val onCanAuthorizeByLoginRestore: (track: RegTrack) -> Unit,
    private val onCanRegister: (track: AuthTrack) -> Unit,
    private val onCanLiteRegister: (track: AuthTrack) -> Unit,
    private val onError: (track: AuthTrack, code: EventError) -> Unit
) : BaseInteraction() {

    /**
     * Posts the event through errorEvent and also calls onError, while handleException only calls
     * onError.
     */
    private fun reportError(track: AuthTrack, code: String) {
        val errorCode = EventError(code)
        errorEvent.postValue(errorCode)
        onError(track, errorCode)
    }

    private fun handleException(track: AuthTrack, e: Throwable) {
        val errorCode = errors.exceptionToErrorCode(e)
        onError(track, errorCode)
    }

    private fun handleStartResult(track: AuthTrack, result: AuthorizationStartResult) {
        // A null method list is stored as an empty list rather than null.
        var newTrack = track.withTrackId(Preconditions.checkNotNull(result.trackId))
            .withAuthMethods(result.authMethods ?: listOf())
            .withAccountType(result.accountType)

        // Optional fields overwrite the track only when present. Otherwise the incoming track's
        // values are kept.
        result.maskedLogin?.let { newTrack = newTrack.withMaskedLogin(it) }
        result.phoneNumber?.let { newTrack = newTrack.withPhoneNumber(it) }

        // Registration is checked before the error list, so a result that allows registration
        // never reports errors.
        if (result.canRegister) {
            if (result.phoneNumber != null) newTrack = newTrack.withLogin(null)
            if (newTrack.accountType == AccountType.LITE
                    && newTrack.properties.filter.accountTypes?.contains(PassportAccountType.LITE) != false) {
                onCanLiteRegister(newTrack)
            } else {
                onCanRegister(newTrack)
            }
            return
        }

        // Only the first error is reported. An empty list counts as no errors and falls through to
        // routing.
        result.errors?.let { authMethodErrors ->
            if (authMethodErrors.isNotEmpty()) {
                reportError(newTrack, authMethodErrors[0])
                return
            }
        }

        // выбираем способ авторизации по доступным методам
        routeToAuthMethod(newTrack)
    }

    private fun routeToAuthMethod(track: AuthTrack) {
        val authMethodsResolver = AuthMethodsResolver(track)

        // The first matching branch wins, so order matters. An instant password login needs a
        // password on the track. If both MAGIC_LINK and SMS_CODE are available, the password screen
        // is shown before either single-method branch is reached.
        when {
            track.password != null && authMethodsResolver.hasMethod(AuthMethod.PASSWORD) ->
                onCanAuthorizeByPasswordInstant(track)

            // показываем экран ввода пароля
            authMethodsResolver.hasMethod(AuthMethod.PASSWORD) || authMethodsResolver.hasMethod(AuthMethod.OTP) ->
                onCanAuthorizeShowPassword(track)

            // доступны и магическая ссылка, и смс — тоже показываем экран ввода пароля
            authMethodsResolver.hasMethod(AuthMethod.MAGIC_LINK) && authMethodsResolver.hasMethod(AuthMethod.SMS_CODE) ->
                onCanAuthorizeShowPassword(track)

            // lite-аккаунт без методов авторизации: восстановление логина
            track.phoneNumber != null && authMethodsResolver.hasNoMethods() && track.accountType == AccountType.LITE ->
                onCanAuthorizeByLoginRestore(
                    RegTrack.from(track, RegTrack.RegOrigin.NEOPHONISH_RESTORE).withPassword(null)
                )

            authMethodsResolver.hasMethod(AuthMethod.MAGIC_LINK) -> onCanAuthorizeByMagicLink(LiteTrack.create(track))

            authMethodsResolver.hasMethod(AuthMethod.SMS_CODE) -> onCanAuthorizeBySms(track)

            // Reached only when no method above matched. Lite accounts get a different error code
            // from other accounts.
            authMethodsResolver.hasNoMethods() -> {
                if (track.accountType == AccountType.LITE) {
                    reportError(track, "lite overheat email")
                } else {
                    reportError(track, "no auth methods")
                }
            }

            // последний шанс
            else -> onError(track, EventError("unknown error"))
        }
    }

    /**
     * Starts authorization for [authTrack]. The result is delivered to one of the callbacks:
     * [onCanAuthorizeByMagicLink], [onCanAuthorizeBySms], [onCanAuthorizeByPasswordInstant],
     * [onCanAuthorizeShowPassword], [onCanAuthorizeByLoginRestore], [onCanRegister],
     * [onCanLiteRegister] or [onError].
     */
    fun start(authTrack: AuthTrack) {
        // Set to true before the task starts and reset in finally, so it is cleared on both
        // success and failure.
        loading.postValue(true)
        val canceller = Task.runAsync {
            try {
                val result = loginController.startAuthorization(
                    authTrack.environment,
                    Preconditions.checkNotNull(authTrack.login),
                )
                handleStartResult(authTrack, result)
            } catch (e: Exception) {
                handleException(authTrack, e)
            } finally {
                loading.postValue(false)
            }
        }
        addCanceller(canceller)
    }
}
