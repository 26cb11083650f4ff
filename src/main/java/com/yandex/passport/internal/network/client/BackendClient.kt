package com.yandex.passport.internal.network.client

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.core.UserInfo
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.MasterCredentials
import com.yandex.passport.internal.analytics.BackendReporter
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.network.BackendParser
import com.yandex.passport.internal.network.requester.BackendRequester
import com.yandex.passport.internal.network.response.AuthorizationResult
import com.yandex.passport.internal.network.response.AuthorizationStartResult
import com.yandex.passport.internal.network.response.MagicLinkStatus
import com.yandex.passport.internal.network.response.SendMagicLinkStatus
import com.yandex.passport.data.models.LiteDataNecessity
import com.yandex.passport.data.models.LiteDataNecessityState
import com.yandex.passport.internal.ui.social.gimap.MailProvider
import com.yandex.passport.data.exceptions.FailedResponseException
import org.json.JSONObject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The blocking calls to the backend of one environment: the requester builds each request for
 * that environment's host, the OkHttpClient runs it, and the parser reads the answer.
 */
class BackendClient internal constructor(
    private val okHttpClient: OkHttpClient,
    private val backendRequester: BackendRequester,
    val masterCredentials: MasterCredentials,
    private val backendParser: BackendParser,
    private val backendReporter: BackendReporter,
    private val analyticsHelper: AnalyticsHelper,
    private val contextUtils: ContextUtils,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
) {

    /**
     * The account's user info, or null when the backend answers that the [eTag] one is current.
     */
    fun getUserInfo(masterToken: MasterToken, eTag: String? = null): UserInfo? = execute("getUserInfo") {
        backendRequester.createShortInfoRequest(masterToken.value, eTag, analyticalData())
    }.use { backendParser.parseUserInfo(it) }

    fun getPersonProfile(
        masterToken: MasterToken,
        needDisplayNameVariants: Boolean,
        needSocialProfiles: Boolean,
    ): PersonProfile = execute("getPersonProfile") {
        backendRequester.createAccountBundleRequest(masterToken.value, needDisplayNameVariants, needSocialProfiles)
    }.use { BackendParser.parsePersonProfile(it) }

    /**
     * A track the profile update is made under: what [updatePersonProfile] takes as its token.
     */
    fun requestProfileUpdateToken(masterToken: MasterToken): String = execute("requestProfileUpdateToken") {
        backendRequester.createTrackInitRequest(masterToken.value, analyticalData())
    }.use { BackendParser.parseTrackId(it) }

    fun updatePersonProfile(trackId: String, masterToken: MasterToken, personProfile: PersonProfile) =
        execute("updatePersonProfile") {
            backendRequester.createPersonAccountRequest(trackId, masterToken.value, personProfile)
        }.use { BackendParser.checkStatusOk(it) }

    /**
     * Binds the account of [childMasterToken] to the account of [parentMasterToken]; the backend's
     * error (e.g. "yandex_token.invalid" for the parent's token, "provider_token.invalid" for the
     * child's) comes back as a FailedResponseException.
     */
    fun linkTokens(parentMasterToken: MasterToken, childMasterToken: MasterToken) = execute("linkTokens") {
        backendRequester.createBindYandexByTokenRequest(
            parentMasterToken.requireValue(),
            childMasterToken.requireValue(),
            masterCredentials.encryptedId,
            analyticalData(),
        )
    }.use { BackendParser.checkStatusOk(it) }

    /**
     * Asks the backend to revoke [masterToken], sending this environment's master credentials;
     * gives the HTTP code of the answer.
     */
    fun revokeMasterToken(masterToken: MasterToken): Int = execute("revokeMasterToken") {
        backendRequester.createRevokeTokenRequest(masterToken.value, masterCredentials.encryptedId, masterCredentials.encryptedSecret)
    }.use { it.code }

    /**
     * Opens a sign-in track for [login] (`/2/bundle/mobile/start/`); the backend's errors come back
     * in the result's error list.
     */
    fun startAuthorization(
        clientId: String?,
        clientSecret: String?,
        login: String,
        previewsTrackId: String?,
    ): AuthorizationStartResult = execute("startAuthorization") {
        backendRequester.createBundleMobileStartRequest(
            masterCredentials.encryptedId,
            masterCredentials.encryptedSecret,
            clientId,
            clientSecret,
            login,
            false,
            false,
            analyticalData(),
            getLanguage(),
            previewsTrackId,
        )
    }.use { backendParser.parseAuthorizationStart(it) }

    /**
     * A master token of the mailbox [email] on another mail server, signed in with its [password]
     * (`/1/external_auth_by_password`); a refusal is thrown as an ExtAuthFailedException with the
     * server settings or the provider the backend suggests.
     */
    fun authorizeByExternalPassword(email: String, password: String): MasterToken =
        execute("authorizeByExternalPassword") {
            backendRequester.createExternalAuthByPasswordRequest(
                masterCredentials.encryptedId,
                masterCredentials.encryptedSecret,
                email,
                password,
                analyticalData(),
            )
        }.use { BackendParser.parseMasterTokenResponse(it) }

    /**
     * Like [authorizeByExternalPassword], with the mail server's IMAP and SMTP settings given
     * (`/1/external_auth_by_password_ex`).
     */
    fun authorizeByExternalPasswordEx(
        email: String,
        imapLogin: String,
        imapPassword: String,
        imapHost: String,
        imapPort: String,
        imapSsl: Boolean,
        smtpLogin: String?,
        smtpPassword: String?,
        smtpHost: String?,
        smtpPort: String?,
        smtpSsl: Boolean,
    ): MasterToken = execute("authorizeByExternalPasswordEx") {
        backendRequester.createExternalAuthByPasswordExRequest(
            masterCredentials.encryptedId,
            masterCredentials.encryptedSecret,
            analyticalData(),
            email,
            imapLogin,
            imapPassword,
            imapHost,
            imapPort,
            imapSsl,
            smtpLogin,
            smtpPassword,
            smtpHost,
            smtpPort,
            smtpSsl,
        )
    }.use { BackendParser.parseMasterTokenResponse(it) }

    /**
     * The mail provider that serves [email], as the backend knows it; [MailProvider.OTHER] for a
     * mail server of no known provider.
     */
    fun getMailProvider(email: String): MailProvider = execute("getMailProvider") {
        backendRequester.createMailProviderSuggestRequest(masterCredentials.encryptedId, email, analyticalData())
    }.use { response ->
        val json = JSONObject(checkNotNull(response.body).string())
        if (json.optString("status") != "ok") {
            throw FailedResponseException(json.optJSONArray("errors")?.optString(0) ?: json.optString("status"))
        }
        MailProvider.fromResponse(json.optString("provider"))
    }

    /**
     * The authorization a sign-in answer of the backend holds ([body]: status, x_token, the account's
     * user info and, when issued, access_token, a client token of [clientId]); an answer with errors
     * is thrown as them.
     */
    fun parseAuthorizationResult(body: String, clientId: String): AuthorizationResult =
        backendParser.parsePartitionAuthorization(body, clientId)

    /**
     * Whether a registration may take [login]: null when it may, else the backend's error (e.g.
     * "login.not_available" for a login an account has).
     */
    fun validateLogin(trackId: String?, login: String): String? = try {
        execute("validateLogin") {
            backendRequester.createValidateLoginRequest(trackId, login)
        }.use { BackendParser.checkStatusOk(it) }
        null
    } catch (e: FailedResponseException) {
        e.message
    }

    /**
     * Registers an account with [login] and [password] and signs it in; the backend's refusal (a
     * login taken, a weak password) is thrown as a FailedResponseException.
     */
    fun registerPortal(
        clientId: String,
        clientSecret: String?,
        trackId: String?,
        login: String,
        password: String,
        firstName: String?,
        lastName: String?,
        unsubscribeMailing: Boolean,
    ): AuthorizationResult = execute("registerPortal") {
        backendRequester.createRegisterPortalRequest(
            masterCredentials.encryptedId,
            masterCredentials.encryptedSecret,
            clientId,
            clientSecret,
            trackId,
            login,
            password,
            firstName,
            lastName,
            unsubscribeMailing,
            getLanguage(),
            analyticalData(),
        )
    }.use { backendParser.parseAuthorizationResult(it, trackId, clientId) }

    /**
     * Sends the magic link of the lite track [trackId] to its address; the answer says how often
     * to ask whether it was opened and for how long the link holds.
     */
    internal fun sendMagicLink(trackId: String, retpath: String): SendMagicLinkStatus =
        execute("sendMagicLink") {
            backendRequester.createSendMagicLinkRequest(
                masterCredentials.encryptedId,
                trackId,
                retpath,
                getLanguage(),
                analyticalData(),
            )
        }.use { response ->
            val json = checkOk(response)
            SendMagicLinkStatus.parse(json.optString("poll_interval", null), json.optString("expires_in", null))
        }

    /**
     * Whether the magic link of [trackId] was opened, and which data a lite registration on it
     * asks for.
     */
    internal fun getMagicLinkStatus(trackId: String): MagicLinkStatus = execute("getMagicLinkStatus") {
        backendRequester.createMagicLinkStatusRequest(trackId)
    }.use { response ->
        val json = checkOk(response)
        val liteData = json.optJSONObject("lite_data_necessity")
        MagicLinkStatus(
            json.optBoolean("magic_link_confirmed"),
            LiteDataNecessity(
                LiteDataNecessityState.from(liteData?.optString("phone_number")),
                LiteDataNecessityState.from(liteData?.optString("name")),
                LiteDataNecessityState.from(liteData?.optString("password")),
            ),
        )
    }

    /**
     * Registers the lite account of [trackId], whose magic link was opened, and signs it in; the
     * backend's refusal is thrown as a FailedResponseException.
     */
    fun registerLite(
        clientId: String,
        clientSecret: String?,
        trackId: String,
        password: String?,
        firstName: String?,
        lastName: String?,
        analyticsParams: Map<String?, String?>?,
        unsubscribeMailing: Boolean,
    ): AuthorizationResult = execute("registerLite") {
        backendRequester.createRegisterLiteRequest(
            masterCredentials.encryptedId,
            masterCredentials.encryptedSecret,
            clientId,
            clientSecret,
            trackId,
            password,
            firstName,
            lastName,
            analyticsParams,
            unsubscribeMailing,
            getLanguage(),
            analyticalData(),
        )
    }.use { backendParser.parseAuthorizationResult(it, trackId, clientId) }

    /**
     * The language the user reads the SDK's screens in, as the backend's display_language.
     */
    fun getLanguage(): String = contextUtils.getUiLanguage()

    private fun analyticalData(): Map<String, String> = analyticsHelper.getAnalyticalDataForStatbox(
        applicationDetailsProvider.applicationPackageName,
        applicationDetailsProvider.applicationVersion,
    )

    private fun checkOk(response: Response): JSONObject {
        val json = JSONObject(checkNotNull(response.body).string())
        if (json.optString("status") != "ok") {
            throw FailedResponseException(json.optJSONArray("errors")?.optString(0) ?: json.optString("status"))
        }
        return json
    }

    private fun execute(method: String, createRequest: () -> Request): Response {
        try {
            return okHttpClient.newCall(createRequest()).execute()
        } catch (e: Exception) {
            backendReporter.reportError(method, e)
            throw e
        }
    }
}
