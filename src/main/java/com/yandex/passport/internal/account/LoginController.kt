package com.yandex.passport.internal.account

import com.yandex.passport.api.PassportSocialProviderCode
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.exceptions.FailedResponseException
import com.yandex.passport.data.network.token.GetMasterTokenByCookieRequest
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.network.response.AuthorizationResult
import com.yandex.passport.internal.network.response.AuthorizationStartResult
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.social.gimap.GimapTrack
import com.yandex.passport.internal.ui.social.gimap.MailProvider
import com.yandex.passport.internal.usecase.ProcessAuthorizationResultUseCase
import com.yandex.passport.internal.usecase.authorize.AuthorizeByPasswordUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Signs accounts in: exchanges what the sign-in left for a master token, reads the account's user
 * info with it and saves the account.
 */
class LoginController internal constructor(
    private val properties: Properties,
    private val clientChooser: ClientChooser,
    private val getMasterTokenByCookieRequest: GetMasterTokenByCookieRequest,
    private val processAuthorizationResultUseCase: ProcessAuthorizationResultUseCase,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val authorizeByPasswordUseCase: AuthorizeByPasswordUseCase,
) {

    /**
     * Signs in with a login and password: a sign-in track is opened for the login, then the
     * password is checked on it. A backend refusal comes back as a failed result.
     */
    suspend fun authorizeByUserCredentials(
        userCredentials: UserCredentials,
        captchaAnswer: String?,
        analyticsFromValue: AnalyticsFromValue,
        avatarUrl: String?,
        previewsTrackId: String?,
    ): Result<MasterAccount> = runCatching {
        val environment = userCredentials.environment
        val credentials = properties.getClientCredentials(environment)
        val start = withContext(Dispatchers.IO) {
            clientChooser.getBackendClient(environment).startAuthorization(
                credentials?.clientId,
                credentials?.clientSecret,
                userCredentials.login,
                previewsTrackId,
            )
        }
        start.errors?.firstOrNull()?.let { throw FailedResponseException(it) }
        authorizeByPasswordUseCase.execute(
            AuthorizeByPasswordUseCase.Params(
                environment = environment,
                trackId = checkNotNull(start.trackId) { "No track for ${userCredentials.login}" },
                password = userCredentials.password,
                avatarUrl = avatarUrl,
                captchaAnswer = captchaAnswer,
                analyticFromValue = analyticsFromValue,
            )
        ).getOrThrow()
    }

    /**
     * Opens a sign-in track for [login] with this application's client credentials of
     * [environment]; the backend's answer tells how the login may sign in or register.
     */
    fun startAuthorization(
        environment: Environment,
        login: String,
        previewsTrackId: String? = null,
    ): AuthorizationStartResult {
        val credentials = properties.getClientCredentials(environment)
        return clientChooser.getBackendClient(environment).startAuthorization(
            credentials?.clientId,
            credentials?.clientSecret,
            login,
            previewsTrackId,
        )
    }

    /**
     * Checks [password] on the sign-in track [trackId] that [startAuthorization] opened; a backend
     * refusal (a captcha or a second factor asked for included) comes back as a failed result.
     */
    suspend fun authorizeByPassword(
        environment: Environment,
        trackId: String,
        password: String,
        avatarUrl: String?,
        captchaAnswer: String?,
        analyticsFromValue: AnalyticsFromValue,
    ): Result<ModernAccount> = authorizeByPasswordUseCase.execute(
        AuthorizeByPasswordUseCase.Params(
            environment = environment,
            trackId = trackId,
            password = password,
            avatarUrl = avatarUrl,
            captchaAnswer = captchaAnswer,
            analyticFromValue = analyticsFromValue,
        )
    )

    /**
     * Saves the account of a sign-in made elsewhere from the backend's answer to it, [json] (status,
     * x_token, the account's user info and optionally a client token of this application's
     * client); an answer with errors is thrown as them.
     */
    fun authorizeByRawJson(
        environment: Environment,
        json: String,
        fromValue: AnalyticsFromValue,
    ): MasterAccount {
        val credentials = properties.getClientCredentials(environment)
            ?: throw PassportCredentialsNotFoundException(environment)
        val result = clientChooser.getBackendClient(environment).parseAuthorizationResult(json, credentials.clientId)
        return runBlocking {
            processAuthorizationResultUseCase.execute(
                ProcessAuthorizationResultUseCase.Params(
                    environment = environment,
                    result = result,
                    overriddenAccountName = null,
                    analyticsFromValue = fromValue,
                )
            )
        }
    }

    /**
     * Saves the account of [result], an authorization the sign-in screens received; blocking.
     * [overriddenName], when given, names the account on the device.
     */
    fun createModernAccount(
        environment: Environment,
        result: AuthorizationResult,
        overriddenName: String?,
        analyticsFromValue: AnalyticsFromValue,
    ): ModernAccount = runBlocking {
        processAuthorizationResultUseCase.execute(
            ProcessAuthorizationResultUseCase.Params(
                environment = environment,
                result = result,
                overriddenAccountName = overriddenName,
                analyticsFromValue = analyticsFromValue,
            )
        )
    }

    /**
     * The session cookies of [cookie] become a master token; a backend failure is thrown.
     */
    suspend fun authorizeByCookie(
        cookie: Cookie,
        analyticsFromValue: AnalyticsFromValue,
        trackId: String? = null,
    ): MasterAccount {
        val environment = Environment.from(cookie.environment)
        val credentials = properties.getClientCredentials(cookie.environment)
            ?: throw PassportCredentialsNotFoundException(cookie.environment)
        val masterToken = getMasterTokenByCookieRequest.execute(
            GetMasterTokenByCookieRequest.Params(
                environment = environmentDataMapper.map(environment),
                cookieHost = checkNotNull(cookie.host) { "No host for the cookies" },
                cookies = checkNotNull(cookie.cookieHeader) { "No cookies" },
                trackId = trackId,
                locationId = 0L,
                clientId = credentials.clientId,
                clientSecret = credentials.clientSecret,
            )
        ).getOrThrow()
        val userInfo = checkNotNull(clientChooser.getBackendClient(environment).getUserInfo(masterToken)) {
            "No user info for the new master token"
        }
        return processAuthorizationResultUseCase.execute(
            ProcessAuthorizationResultUseCase.Params(
                environment = environment,
                result = AuthorizationResult(masterToken, userInfo, null),
                overriddenAccountName = null,
                analyticsFromValue = analyticsFromValue,
            )
        )
    }

    /**
     * Signs the mailbox [email] of another mail server in with its [password]: the backend signs
     * in to the mail server, gives a master token of the mailbox's account, and the account is
     * saved. Blocking; a refusal is thrown (ExtAuthFailedException with the backend's hint).
     */
    fun authorizeMailish(
        environment: Environment,
        email: String,
        password: String,
        providerCode: PassportSocialProviderCode,
        analyticsFromValue: AnalyticsFromValue,
    ): ModernAccount {
        val client = clientChooser.getBackendClient(environment)
        val masterToken = client.authorizeByExternalPassword(email, password)
        return saveMailishAccount(environment, masterToken, providerCode, analyticsFromValue)
    }

    /**
     * Signs the mailbox of [track] in with the IMAP and SMTP settings the user gave on the server
     * settings screens. Blocking; a refusal is thrown as in [authorizeMailish].
     */
    fun authorizeMailishBySettings(track: GimapTrack): ModernAccount {
        val imap = track.imapSettings
        val smtp = track.smtpSettings
        val masterToken = clientChooser.getBackendClient(track.environment).authorizeByExternalPasswordEx(
            email = checkNotNull(track.email) { "no email in the track" },
            imapLogin = checkNotNull(imap.login) { "no IMAP login" },
            imapPassword = checkNotNull(imap.password) { "no IMAP password" },
            imapHost = checkNotNull(imap.host) { "no IMAP host" },
            imapPort = checkNotNull(imap.port) { "no IMAP port" },
            imapSsl = imap.ssl,
            smtpLogin = smtp.login,
            smtpPassword = smtp.password,
            smtpHost = smtp.host,
            smtpPort = smtp.port,
            smtpSsl = smtp.ssl,
        )
        return saveMailishAccount(track.environment, masterToken, PassportSocialProviderCode.OTHER, AnalyticsFromValue.mailishGimap)
    }

    /**
     * The mail provider that serves [email], asked of the backend of [environment]. Blocking.
     */
    fun detectMailProvider(environment: Environment, email: String): MailProvider =
        clientChooser.getBackendClient(environment).getMailProvider(email)

    private fun saveMailishAccount(
        environment: Environment,
        masterToken: MasterToken,
        providerCode: PassportSocialProviderCode,
        analyticsFromValue: AnalyticsFromValue,
    ): ModernAccount {
        val userInfo = checkNotNull(clientChooser.getBackendClient(environment).getUserInfo(masterToken)) {
            "No user info for the ${providerCode.codeString} mailbox's master token"
        }
        return runBlocking {
            processAuthorizationResultUseCase.execute(
                ProcessAuthorizationResultUseCase.Params(
                    environment = environment,
                    result = AuthorizationResult(masterToken, userInfo, null),
                    overriddenAccountName = null,
                    analyticsFromValue = analyticsFromValue,
                )
            )
        }
    }
}
