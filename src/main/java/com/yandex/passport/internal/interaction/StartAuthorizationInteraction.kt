package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.network.client.ClientChooser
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

class StartAuthorizationInteraction constructor(
    private val clientChooser: ClientChooser,
    private val loginController: LoginController,
    private val flagRepository: FlagRepository,
    private val errors: CommonErrors,
    private val onCanAuthorizeByMagicLink: (track: LiteTrack) -> Unit,
    private val onCanAuthorizeBySms: (track: AuthTrack) -> Unit,
    private val onCanAuthorizeByPasswordInstant: (track: AuthTrack) -> Unit,
    private val onCanAuthorizeShowPassword: (track: AuthTrack) -> Unit,
    private val onCanAuthorizeByLoginRestore: (track: RegTrack) -> Unit,
    private val onCanRegister: (track: AuthTrack) -> Unit,
    private val onCanLiteRegister: (track: AuthTrack) -> Unit,
    private val onSocialAuth: (track: AuthTrack) -> Unit,
    private val onError: (track: AuthTrack, code: EventError) -> Unit
) : BaseInteraction() {

    /**
     * Posts the event through b and also calls onError, while handleException only calls onError.
     */
    private fun reportError(track: AuthTrack, code: String) {
        val errorCode = EventError(code)
        b.postValue(errorCode)
        onError(track, errorCode)
    }

    private fun handleException(track: AuthTrack, e: Throwable) {
        val errorCode = errors.exceptionToErrorCode(e)
        onError(track, errorCode)
    }

    private fun handleStartResult(track: AuthTrack, result: AuthorizationStartResult) {
        // A null b() is stored as an empty list rather than null.
        var newTrack = track.A0(Preconditions.checkBuilderRequirement(result.h()))
            .a0(result.b() ?: listOf())
            .W(result.a())

        // Optional fields overwrite the track only when present. Otherwise the incoming track's
        // values are kept.
        result.f()?.let { newTrack = newTrack.k0(it) }
        result.e()?.let { newTrack = newTrack.h0(it) }
        result.g()?.let { newTrack = newTrack.m0(it) }
        result.d()?.let { newTrack = newTrack.v0(it).e0(null) }

        // Registration is checked before the error list, so a result that allows registration
        // never reports errors from c().
        if (result.j()) {
            result.d()?.let { newTrack = newTrack.e0(null) }

            if (newTrack.t() == AccountType.LITE
                    && newTrack.h().filter.j()
                    && flagRepository.a(PassportFlags.a.A())) {
                onCanLiteRegister(newTrack)
            } else {
                onCanRegister(newTrack)
            }
            return
        }

        // Only the first error is reported. An empty list counts as no errors and falls through to
        // routing.
        result.c()?.let { authMethodErrors ->
            if (authMethodErrors.isNotEmpty()) {
                reportError(newTrack, authMethodErrors[0])
                return
            }
        }

        // выбираем способ авторизации по доступным методам
        routeToAuthMethod(newTrack)
    }

    private fun routeToAuthMethod(track: AuthTrack) {
        val authMethodsResolver = AuthMethodsResolver(track, flagRepository)

        // The first matching branch wins, so order matters. An instant password login needs f() to
        // be set. If both MAGIC_LINK and SMS_CODE are available, the password screen is shown
        // before either single-method branch is reached.
        when {
            track.f() != null && authMethodsResolver.a(AuthMethod.PASSWORD) -> {
                val track1 = track
                onCanAuthorizeByPasswordInstant(track1)
            }

            // показываем экран ввода пароля
            authMethodsResolver.a(AuthMethod.PASSWORD) || authMethodsResolver.a(
                AuthMethod.OTP
            ) -> {
                val track1 = track
                onCanAuthorizeShowPassword(track1)
            }

            // доступны и магическая ссылка, и смс — тоже показываем экран ввода пароля
            authMethodsResolver.a(AuthMethod.MAGIC_LINK) && authMethodsResolver.a(AuthMethod.SMS_CODE) -> {
                val track1 = track
                onCanAuthorizeShowPassword(track1)
            }

            // lite-аккаунт без методов авторизации: восстановление логина
            track.g() != null && authMethodsResolver.e() && track.t() == AccountType.LITE -> {
                val regTrack = RegTrack.h
                    .b(track, RegTrack.RegOrigin.NEOPHONISH_RESTORE)
                    .W(null)
                onCanAuthorizeByLoginRestore(regTrack)
            }

            authMethodsResolver.a(AuthMethod.MAGIC_LINK) -> {
                val liteTrack = LiteTrack.h.a(track)
                onCanAuthorizeByMagicLink(liteTrack)
            }

            authMethodsResolver.a(AuthMethod.SMS_CODE) -> {
                val track1 = track
                onCanAuthorizeBySms(track1)
            }

            authMethodsResolver.d() != null -> {
                val track1 = track
                onSocialAuth(track1)
            }

            // Reached only when no method above matched. Lite accounts get a different error code
            // from other accounts.
            authMethodsResolver.e() -> {
                if (track.t() == AccountType.LITE) {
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
     * [onCanLiteRegister], [onSocialAuth] or [onError].
     */
    fun start(authTrack: AuthTrack, captchaAnswer: String? = null) {
        // Set to true before the task starts and reset in finally, so it is cleared on both
        // success and failure.
        c.postValue(true)
        val canceller = Task.g {
            try {
                val environment: Environment = authTrack.j()
                val client = clientChooser.a(environment).T(authTrack.i())
                val result: AuthorizationStartResult = loginController.t(
                    environment,
                    authTrack.l(),
                    false,
                    false,
                    client,
                    authTrack.h().d(),
                    authTrack.h().J(),
                    captchaAnswer
                )
                // Only the success path passes the track carrying the chosen client (z0); a
                // failure reports the original authTrack.
                handleStartResult(authTrack.z0(client), result)
            } catch (e: Exception) {
                handleException(authTrack, e)
            } finally {
                c.postValue(false)
            }
        }
        a(canceller)
    }

}
