/*
 * Signs users in and registers accounts for the Domik flows, turning a track id and user input
 * into a DomikResult that pairs the saved account with the login action used. Suspend logins are
 * run with runBlocking, so those methods block the calling thread until the work finishes.
 * Registration paths first require client credentials for the environment, then fetch an
 * AuthorizationResult from the backend and let LoginController save it as a modern account.
 * Password and track-id logins get the account straight from their login controller or use case,
 * with no client token.
 */
package com.yandex.passport.internal.helper

import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.toPassportEnvironmentImpl
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.network.JavaUseCaseExecutor
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.network.response.AuthorizationResult
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.UnsubscribeMailingStatus
import com.yandex.passport.internal.usecase.authorize.AuthorizeByTrackIdUseCase
import com.yandex.passport.internal.usecase.ui.RegisterPhonishUseCase
import kotlinx.coroutines.runBlocking

internal class DomikLoginHelper(
    private val clientChooser: ClientChooser,
    private val properties: Properties,
    private val loginController: LoginController,
    private val registerPhonishUseCase: RegisterPhonishUseCase,
    private val authorizeByTrackIdUseCase: AuthorizeByTrackIdUseCase,
) {
    /**
     * Missing client credentials for the environment become PassportCredentialsNotFoundException,
     * which the public methods declare.
     */
    @Throws(PassportCredentialsNotFoundException::class)
    private fun Properties.requireCredentials(environment: Environment): ClientCredentials =
        getClientCredentials(environment) ?: throw PassportCredentialsNotFoundException(environment.toPassportEnvironmentImpl())

    /**
     * Saves the backend result as an account through LoginController and keeps the result's client
     * token in the DomikResult, unlike the login paths, which pass no token.
     */
    private fun AuthorizationResult.toDomikResult(
        environment: Environment,
        overriddenName: String?,
        fromValues: AnalyticsFromValue,
        loginAction: PassportLoginAction,
    ): DomikResult {
        val account = loginController.createModernAccount(
            environment,
            this,
            overriddenName,
            fromValues
        )
        return DomikResult.create(account, clientToken, loginAction)
    }

    /**
     * Signs the track's login in with the password on the track; [captchaAnswer], when given,
     * stands for the one the track carries. A backend refusal is thrown.
     */
    fun authorizeByPassword(authTrack: AuthTrack, captchaAnswer: String?): DomikResult {
        // runBlocking waits on the suspend login, and getOrThrow rethrows its failure to the
        // caller. A track without a password fails with IllegalStateException before the login
        // call is made.
        val account = runBlocking {
            loginController.authorizeByPassword(
                authTrack.environment,
                authTrack.requireTrackId(),
                checkNotNull(authTrack.password) { "password is missing" },
                authTrack.avatarUrl,
                captchaAnswer ?: authTrack.captchaAnswer,
                authTrack.analyticsFrom ?: AnalyticsFromValue.domikPassword,
            )
        }.getOrThrow()
        return DomikResult.create(account, null, PassportLoginAction.PASSWORD)
    }

    /**
     * Signs the track's login in with the one-time password [totp]; the backend takes it where it
     * takes the password, on the same track, and refuses a wrong one with an invalid-otp error.
     */
    fun authorizeByTotp(authTrack: AuthTrack, totp: String): DomikResult =
        authorizeByPassword(authTrack.withPassword(totp), null)

    @Throws(PassportCredentialsNotFoundException::class)
    fun loginByTrackId(environment: Environment, trackId: String): DomikResult {
        // The credentials are only checked here, not passed on, so a missing configuration fails
        // before the blocking call.
        properties.requireCredentials(environment)
        val account = runBlocking {
            authorizeByTrackIdUseCase.execute(AuthorizeByTrackIdUseCase.Params(trackId, environment))
        }.getOrThrow()
        // No client token is attached, and SMS is reported as the action for every login by track
        // id.
        return DomikResult.create(account, null, PassportLoginAction.SMS)
    }

    @Throws(PassportCredentialsNotFoundException::class)
    fun registerWithPhone(environment: Environment, trackId: String, phoneNumber: String): DomikResult {
        val credentials = properties.requireCredentials(environment)
        // Hands the phonish registration, with the configured client id, to JavaUseCaseExecutor,
        // which returns the AuthorizationResult directly rather than wrapped in a Result.
        val authResult: AuthorizationResult = JavaUseCaseExecutor.execute(
            registerPhonishUseCase,
            RegisterPhonishUseCase.Params(
                environment, trackId, credentials.clientId
            )
        )
        // The phone number goes in as the overridden name when the new account is created.
        return authResult.toDomikResult(
            environment,
            phoneNumber,
            AnalyticsFromValue.phoneRegistration,
            PassportLoginAction.REG_NEO_PHONISH,
        )
    }

    /**
     * Registers the account [regTrack] gathered (its login, password and names) and saves it on
     * the device; a backend refusal is thrown.
     */
    @Throws(PassportCredentialsNotFoundException::class)
    fun registerPortal(regTrack: RegTrack): DomikResult {
        val environment = regTrack.environment
        val credentials = properties.requireCredentials(environment)
        // Login and password must be set on the track, or an IllegalStateException is thrown. The
        // mailing opt-out is sent as true only when the checkbox was shown and checked, and as
        // false for every other status.
        val authResult = clientChooser.getBackendClient(environment).registerPortal(
            credentials.clientId,
            credentials.clientSecret,
            regTrack.trackId,
            checkNotNull(regTrack.login) { "login is missing" },
            checkNotNull(regTrack.password) { "password is missing" },
            regTrack.firstName,
            regTrack.lastName,
            regTrack.unsubscribeMailing == UnsubscribeMailingStatus.SHOWED_CHECKED,
        )
        // No overridden name is given here, unlike in phonish registration.
        return authResult.toDomikResult(
            environment,
            null,
            AnalyticsFromValue.registration,
            PassportLoginAction.REGISTRATION,
        )
    }
    /**
     * Registers the lite account of [trackId], whose magic link was opened, with the data the
     * registration asked for, and saves it on the device; a backend refusal is thrown.
     */
    @Throws(PassportCredentialsNotFoundException::class)
    fun registerLite(
        environment: Environment,
        trackId: String,
        password: String?,
        firstName: String?,
        lastName: String?,
        analyticsParams: Map<String?, String?>?,
        unsubscribeMailing: UnsubscribeMailingStatus,
    ): DomikResult {
        val credentials = properties.requireCredentials(environment)
        // Unlike registerPortal, the password and names may be null and are passed on as given,
        // together with the optional analytics parameters.
        val authResult = clientChooser.getBackendClient(environment).registerLite(
            credentials.clientId,
            credentials.clientSecret,
            trackId,
            password,
            firstName,
            lastName,
            analyticsParams,
            unsubscribeMailing == UnsubscribeMailingStatus.SHOWED_CHECKED,
        )
        // The lite flow reports REGISTRATION as its login action, as portal registration does, but
        // records its own analytics source.
        return authResult.toDomikResult(
            environment,
            null,
            AnalyticsFromValue.LITE_REGISTRATION,
            PassportLoginAction.REGISTRATION,
        )
    }
}
