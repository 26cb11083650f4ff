/*
 * Builds OkHttp Request objects for the account backend's endpoints without sending them, so
 * callers execute the returned requests themselves. Each public create…Request method hands a
 * lambda to buildGetRequest or buildPostRequest. Those resolve the base URL through the dispatcher
 * for the stored environment and pass it, with the lambda, to Requests. The lambda, usually a
 * private configure… extension, then adds the path, headers, query parameters and form fields. The
 * class keeps no state between calls beyond its two constructor values, so the methods can be
 * called in any order and each call resolves the base URL again.
 */
package com.yandex.passport.internal.network.requester

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.network.GetRequestBuilder
import com.yandex.passport.common.network.PostRequestBuilder
import com.yandex.passport.common.network.Requester
import com.yandex.passport.common.network.Requests
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.network.BaseUrlDispatcher
import okhttp3.Request

/**
 * The environment and dispatcher are read only in createRequester, where they choose the base URL
 * that every request built here starts from.
 */
@Deprecated("Will be removed in the future. Use the requests with corresponded functionality from the common-network module")
@StabilityInferred(parameters = 0)
internal class BackendRequester(
    private val environment: Environment,
    private val baseUrlDispatcher: BaseUrlDispatcher,
) {

    /**
     * Returns a GET authorized by the master token in the Ya-Consumer-Authorization header under
     * the OAuth scheme, not by the standard Authorization header.
     */
    fun createAccountBundleRequest(
        masterTokenValue: String,
        needDisplayNameVariants: Boolean,
        needSocialProfiles: Boolean,
    ): Request = buildGetRequest {
        configureAccountBundle(masterTokenValue, needDisplayNameVariants, needSocialProfiles)
    }

    private fun GetRequestBuilder.configureAccountBundle(
        masterTokenValue: String,
        needDisplayNameVariants: Boolean,
        needSocialProfiles: Boolean,
    ) {
        addPathSegment("/1/bundle/account/")
        // The token is written as "OAuth <token>", so token abc gives "OAuth abc". The same header
        // form is used by the yandex_login, magic-link commit and invalidate, track init, person,
        // authorize and anonymized user-info requests.
        addHeader("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
        // Boolean.toString yields lowercase "true" or "false", so needDisplayNameVariants = true
        // is sent as need_display_name_variants=true.
        addQueryParameter("need_display_name_variants", needDisplayNameVariants.toString())
        addQueryParameter("need_social_profiles", needSocialProfiles.toString())
    }

    private fun GetRequestBuilder.configureYandexLoginInfo(
        masterTokenValue: String,
    ) {
        addPathSegment("/1/yandex_login/info")
        addHeader("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
        // The answer format is fixed to jwt by a constant query value, and the token header is the
        // only other input.
        addQueryParameter("format", "jwt")
    }

    fun createYandexLoginInfoRequest(masterTokenValue: String): Request = buildGetRequest {
        configureYandexLoginInfo(masterTokenValue)
    }

    /**
     * The parent's master token authorizes the call, while the child's master token and
     * masterClientId travel in the form body as token and client_id.
     */
    fun createBindYandexByTokenRequest(
        parentMasterTokenValue: String,
        childMasterTokenValue: String,
        masterClientId: String,
        analyticalData: Map<String, String>,
    ): Request = buildPostRequest {
        // Arguments follow the configure function's declared order, with analyticalData second, so
        // the parent token lands in the header and the child token in the body.
        configureBindYandexByToken(parentMasterTokenValue, analyticalData, childMasterTokenValue, masterClientId)
    }

    private fun PostRequestBuilder.configureBindYandexByToken(
        masterTokenValue: String,
        analyticalData: Map<String, String>,
        childMasterTokenValue: String,
        masterClientId: String,
    ) {
        addPathSegment("/1/bind_yandex_by_token")
        // Unlike most requests here, this one uses the standard Authorization header with the
        // Bearer scheme, so token abc gives "Bearer abc".
        addHeader("Authorization", "Bearer $masterTokenValue")
        // Analytics entries go in the query string, while the token and client id go in the form
        // body.
        addQueryParameters(analyticalData)
        addFormField("token", 									childMasterTokenValue)
        addFormField("client_id", 								masterClientId)
    }

    fun createExternalAuthByPasswordRequest(
        masterClientId: String,
        masterClientSecret: String,
        email: String,
        password: String,
        analyticalData: Map<String, String>,
    ): Request = buildPostRequest {
        // password comes before email here because configureExternalAuthByPassword declares them
        // in that order. Swapping only one of the two lists would send each value under the
        // other's field name.
        configureExternalAuthByPassword(
            masterClientId,
            masterClientSecret,
            password,
            email,
            analyticalData
        )
    }

    private fun PostRequestBuilder.configureExternalAuthByPassword(
        masterClientId: String,
        masterClientSecret: String,
        password: String,
        email: String,
        analyticalData: Map<String, String>
    ) {
        // Authenticates with the client pair plus the mailbox's email and password, all as form
        // fields, and no header carries a token.
        addPathSegment("/1/external_auth_by_password")
        addFormField("client_id", 		masterClientId)
        addFormField("client_secret", 	masterClientSecret)
        addFormField("password", 		password)
        addFormField("email", 			email)

        addQueryParameters(analyticalData)
    }

    fun createExternalAuthByPasswordExRequest(
        masterClientId: String,
        masterClientSecret: String,
        analyticalData: Map<String, String>,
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
    ): Request = buildPostRequest {
        // email is passed last to match the configure function's parameter order, which differs
        // from this method's.
        configureExternalAuthByPasswordEx(
            masterClientId,
            masterClientSecret,
            analyticalData,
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
            email
        )
    }

    private fun PostRequestBuilder.configureExternalAuthByPasswordEx(
        masterClientId: String,
        masterClientSecret: String,
        analyticalData: Map<String, String>,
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
        email: String
    ) {
        addPathSegment("/1/external_auth_by_password_ex")
        addFormField("client_id", 		masterClientId)
        addFormField("client_secret", 	masterClientSecret)
        addQueryParameters(analyticalData)

        addFormField("imap_login", 		imapLogin)
        addFormField("imap_password", 	imapPassword)
        addFormField("imap_host", 		imapHost)
        addFormField("imap_port", 		imapPort)
        // The SSL flags are encoded as "yes"/"no", not the "true"/"false" used elsewhere in this
        // class, so imapSsl = false is sent as imap_ssl=no.
        addFormField("imap_ssl", 		if (imapSsl) "yes" else "no")

        // The SMTP values are nullable and go to addFormField as they are, with no ?.let guard, so
        // how a null is sent is decided by that builder.
        addFormField("smtp_login", 		smtpLogin)
        addFormField("smtp_password", 	smtpPassword)
        addFormField("smtp_host", 		smtpHost)
        addFormField("smtp_port", 		smtpPort)
        addFormField("smtp_ssl", 		if (smtpSsl) "yes" else "no")

        addFormField("email", 			email)
    }

    fun createExternalAuthByExternalTokenRequest(
        masterClientId: String,
        masterClientSecret: String,
        token: String,
        applicationId: String,
        provider: String,
        scopes: String?,
        analyticalData: Map<String, String>,
    ): Request = buildPostRequest {
        // provider is passed before applicationId, matching the configure function's declared
        // order rather than this method's.
        configureExternalAuthByExternalToken(
            masterClientId,
            masterClientSecret,
            token,
            provider,
            applicationId,
            scopes,
            analyticalData
        )
    }

    private fun PostRequestBuilder.configureExternalAuthByExternalToken(
        masterClientId: String,
        masterClientSecret: String,
        token: String,
        provider: String,
        applicationId: String,
        scopes: String?,
        analyticalData: Map<String, String>
    ) {
        addPathSegment("/1/external_auth_by_external_token")
        addFormField("client_id", 		masterClientId)
        addFormField("client_secret", 	masterClientSecret)
        addFormField("token", 			token)
        addFormField("provider", 		provider)
        // The application id is sent under the field name application, and the nullable scopes
        // value under scope, without a null guard.
        addFormField("application", 	applicationId)
        addFormField("scope", 			scopes)

        addQueryParameters(analyticalData)
    }

    /**
     * Asks which mail provider serves the mailbox [email]; the answer names it in "provider".
     */
    fun createMailProviderSuggestRequest(
        masterClientId: String,
        email: String,
        analyticalData: Map<String, String>,
    ): Request = buildGetRequest {
        // This is a GET, so the client id, email and analytics all go in the query string, and no
        // token or secret is sent.
        addPathSegment("/1/suggest/mail_provider")
        addQueryParameter("client_id", masterClientId)
        addQueryParameter("email", email)
        addQueryParameters(analyticalData)
    }

    /**
     * Posts to the magic-link commit endpoint of the multi-step password flow, with the track id,
     * language and secret in the form body and the master token in the Ya-Consumer-Authorization
     * header.
     */
    fun createMagicLinkCommitRequest(
        masterTokenValue: String,
        trackId: String,
        language: String,
        secret: String,
        analyticalData: Map<String, String>,
    ): Request = buildPostRequest {
        configureMagicLinkCommit(masterTokenValue, analyticalData, trackId, language, secret)
    }

    private fun PostRequestBuilder.configureMagicLinkCommit(
        masterTokenValue: String,
        analyticalData: Map<String, String>,
        trackId: String,
        language: String,
        secret: String
    ) {
        addPathSegment("/1/bundle/auth/password/multi_step/magic_link/commit/")
        addHeader("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
        addQueryParameters(analyticalData)
        addFormField("track_id", trackId)
        addFormField("language", language)
        addFormField("secret", secret)
    }

    /**
     * Posts the track id to the magic-link invalidate endpoint, authorized by the master token's
     * OAuth header, with analytics in the query.
     */
    fun createMagicLinkInvalidateRequest(
        masterTokenValue: String,
        trackId: String,
        analyticalData: Map<String, String>,
    ): Request = buildPostRequest {
        configureMagicLinkInvalidate(masterTokenValue, analyticalData, trackId)
    }

    private fun PostRequestBuilder.configureMagicLinkInvalidate(
        masterTokenValue: String,
        analyticalData: Map<String, String>,
        trackId: String
    ) {
        addPathSegment("/1/bundle/auth/password/multi_step/magic_link/invalidate/")
        addHeader("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
        addQueryParameters(analyticalData)
        addFormField("track_id", trackId)
    }

    /**
     * The track id is the only input, and the request carries no token, client credentials or
     * analytics.
     */
    fun createSmsCodeRequest(
        trackId: String,
    ): Request = buildPostRequest {
        configureSmsCode(trackId)
    }

    private fun PostRequestBuilder.configureSmsCode(trackId: String) {
        addPathSegment("/1/bundle/mobile/auth/sms_code/")
        addFormField("track_id", trackId)
    }

    fun createRevokeTokenRequest(
        masterTokenValue: String,
        masterClientId: String,
        masterClientSecret: String,
    ): Request = buildPostRequest {
        // The master token is sent as the access_token form field beside the client id and secret,
        // not in a header.
        addPathSegment("/1/revoke_token")
        addFormField("client_id", masterClientId)
        addFormField("client_secret", masterClientSecret)
        addFormField("access_token", masterTokenValue)
    }

    fun createTrackInitRequest(
        masterTokenValue: String,
        analyticalData: Map<String, String>,
    ): Request = buildPostRequest {
        configureTrackInit(masterTokenValue, analyticalData)
    }

    private fun PostRequestBuilder.configureTrackInit(
        masterTokenValue: String,
        analyticalData: Map<String, String>,
    ) {
        addPathSegment("/1/bundle/track/init/")
        addHeader("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
        // Here the analytics map is written into the form body through addFormMap instead of the
        // query string, and it is the only body content.
        addFormMap(analyticalData)
    }

    fun createPersonAccountRequest(
        trackId: String,
        masterTokenValue: String,
        profile: PersonProfile,
    ): Request = buildPostRequest {
        // trackId is passed last to follow the configure function's parameter order.
        configurePersonAccount(masterTokenValue, profile, trackId)
    }

    private fun PostRequestBuilder.configurePersonAccount(
        masterTokenValue: String,
        profile: PersonProfile,
        trackId: String
    ) {
        addPathSegment("/1/bundle/account/person/")
        addHeader("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
        // The profile's fields come from PersonProfile.toFormParams and are added before track_id
        // in the same form body.
        addFormMap(profile.toFormParams())
        addFormField("track_id", trackId)
    }

    fun createShortInfoRequest(
        masterTokenValue: String,
        eTag: String?,
        analyticalData: Map<String, String>,
    ): Request = buildGetRequest {
        configureShortInfo(masterTokenValue, eTag, analyticalData)
    }

    private fun GetRequestBuilder.configureShortInfo(
        masterTokenValue: String,
        eTag: String?,
        analyticalData: Map<String, String>
    ) {
        addPathSegment("/1/bundle/account/short_info/")
        // Uses the standard Authorization header with the OAuth scheme, not the
        // Ya-Consumer-Authorization header the account bundle request uses.
        addHeader("Authorization", "OAuth $masterTokenValue")
        // In standard HTTP, If-None-Match makes the GET conditional, so the server may answer 304
        // Not Modified with no body while its entity tag still equals eTag. eTag is nullable and
        // goes to addHeader unguarded, so the effect of a null depends on that builder.
        addHeader("If-None-Match", eTag)
        // The avatar size is a fixed value, not a parameter of this method.
        addQueryParameter("avatar_size", "islands-300")
        addQueryParameters(analyticalData)
    }

    /**
     * Takes the builder as a parameter instead of being an extension like the other configure
     * functions, so its caller passes this from inside the buildGetRequest lambda.
     */
    private fun configureAnonymizedUserInfo(
        masterTokenValue: String,
        clientId: String,
        redirectUri: String,
        builder: GetRequestBuilder
    ) {
        with(builder) {
            addPathSegment("/1/user_info/anonymized")
            addHeader("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            addQueryParameter("client_id", clientId)
            addQueryParameter("redirect_uri", redirectUri)
        }
    }

    /**
     * Each call creates a fresh Requester only to read its baseUrl, and Requests.get then builds
     * the request from that URL and the lambda.
     */
    private fun buildGetRequest(block: GetRequestBuilder.() -> Unit): Request = Requests.get(createRequester().baseUrl, block)

    /**
     * The POST counterpart of buildGetRequest, through which every POST in this class is built.
     */
    private fun buildPostRequest(block: PostRequestBuilder.() -> Unit): Request = Requests.createPostRequest(createRequester().baseUrl, block)

    /**
     * The base URL is resolved from the stored environment each time a request is built, so no URL
     * is cached between requests.
     */
    private fun createRequester() = Requester(baseUrlDispatcher.getLocalizedUrl(environment, 0L))

    /**
     * Posts the request id to the authorize commit endpoint under the master token's OAuth header,
     * with no analytics.
     */
    fun createAuthorizeCommitRequest(masterTokenValue: String, requestId: String): Request = buildPostRequest {
        configureAuthorizeCommit(masterTokenValue, requestId)
    }

    /**
     * Sends the identifier to the mobile start endpoint with the master client pair and an
     * optional second client pair, plus language, flags and analytics.
     */
    fun createBundleMobileStartRequest(
        masterClientId: String,
        masterClientSecret: String,
        clientId: String?,
        clientSecret: String?,
        identifier: String,
        forceRegister: Boolean,
        isPhoneNumber: Boolean,
        analyticalData: Map<String, String>,
        language: String,
        previewsTrackId: String?,
    ): Request = buildPostRequest {
        configureBundleMobileStart(
            identifier,
            forceRegister,
            isPhoneNumber,
            masterClientId,
            masterClientSecret,
            clientId,
            clientSecret,
            language,
            previewsTrackId,
            analyticalData
        )
    }

    fun createAuthorizeSubmitRequest(
        masterTokenValue: String,
        clientId: String,
        scopes: List<String>,
        language: String,
        responseType: String,
        callerFingerprint: String?,
        callerAppId: String?,
        turboAppRedirectUri: String?,
        analyticalData: Map<String, String>,
    ): Request = buildPostRequest {
        // scopes is passed after callerAppId, and turboAppRedirectUri after scopes, following the
        // configure function's order rather than this method's.
        configureAuthorizeSubmit(
            masterTokenValue,
            clientId,
            language,
            responseType,
            callerFingerprint,
            callerAppId,
            scopes,
            turboAppRedirectUri,
            analyticalData
        )
    }

    fun createEntrustToAccountRequest(
        taskId: String,
        codeChallenge: String,
        masterTokenValue: String,
    ): Request = buildPostRequest {
        configureEntrustToAccount(taskId, codeChallenge, masterTokenValue)
    }

    /**
     * The return type is left to inference and comes out as Request, the type buildGetRequest
     * returns.
     */
    fun createAnonymizedUserInfoRequest(masterTokenValue: String, clientId: String, redirectUri: String) =
        buildGetRequest {
            configureAnonymizedUserInfo(masterTokenValue, clientId, redirectUri, this)
        }

    private fun PostRequestBuilder.configureEntrustToAccount(
        taskId: String,
        codeChallenge: String,
        masterTokenValue: String,
    ) {
        // The master token is sent in the token form field, not in a header, alongside the task
        // id.
        addPathSegment("/1/authz_in_app/entrust_to_account/")
        addFormField("task_id", taskId)
        addFormField("code_verifier", codeChallenge)
        addFormField("token", masterTokenValue)
    }

    private fun PostRequestBuilder.configureAuthorizeSubmit(
        masterTokenValue: String,
        clientId: String,
        language: String,
        responseType: String,
        callerFingerprint: String?,
        callerAppId: String?,
        scopes: List<String>,
        turboAppRedirectUri: String?,
        analyticalData: Map<String, String>,
    ) {
        addPathSegment("/3/authorize/submit")
        addHeader("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
        addFormField("client_id", clientId)
        addFormField("language", language)
        addFormField("response_type", responseType)
        // fingerprint, app_id and redirect_uri take nullable values without a guard, so how a null
        // is sent depends on addFormField.
        addFormField("fingerprint", callerFingerprint)
        addFormField("app_id", callerAppId)
        // The scope list goes through addFormValues under requested_scopes, and this is the only
        // field in the class passed as a list.
        addFormValues("requested_scopes", scopes)
        addFormField("redirect_uri", turboAppRedirectUri)

        addQueryParameters(analyticalData)
    }

    private fun PostRequestBuilder.configureBundleMobileStart(
        identifier: String,
        forceRegister: Boolean,
        isPhoneNumber: Boolean,
        masterClientId: String,
        masterClientSecret: String,
        clientId: String?,
        clientSecret: String?,
        language: String,
        previewsTrackId: String?,
        analyticalData: Map<String, String>,
    ) {
        addPathSegment("/2/bundle/mobile/start/")
        addFormField("login", identifier)
        // Both flags become "true" or "false", so an email identifier with isPhoneNumber = false
        // gives is_phone_number=false.
        addFormField("force_register", forceRegister.toString())
        addFormField("is_phone_number", isPhoneNumber.toString())
        // The master client pair is sent as x_token_client_id and x_token_client_secret, while the
        // optional second pair uses client_id and client_secret. The register requests below use
        // the same naming.
        addFormField("x_token_client_id", masterClientId)
        addFormField("x_token_client_secret", masterClientSecret)
        addFormField("client_id", clientId)
        addFormField("client_secret", clientSecret)
        addFormField("display_language", language)
        // old_track_id is added only when previewsTrackId is non-null, so a call without it sends
        // no such field at all.
        previewsTrackId?.let { addFormField("old_track_id", it) }
        addQueryParameters(analyticalData)
    }

    private fun PostRequestBuilder.configureAuthorizeCommit(
        masterTokenValue: String,
        requestId: String,
    ) {
        addPathSegment("/2/authorize/commit")
        addHeader("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
        addFormField("request_id", requestId)
    }

    /**
     * Checks a login a registration would take (`/1/bundle/validate/login/`); the track id goes
     * with it when the registration has one.
     */
    fun createValidateLoginRequest(
        trackId: String?,
        login: String,
    ): Request = buildPostRequest {
        addPathSegment("/1/bundle/validate/login/")
        // track_id is left out entirely when trackId is null, so a login can be checked with or
        // without a track.
        trackId?.let { addFormField("track_id", it) }
        addFormField("login", login)
    }

    /**
     * Registers an account with its own login and password (`/1/bundle/mobile/register/`); the
     * answer is an authorization, like the password sign-in's.
     */
    fun createRegisterPortalRequest(
        masterClientId: String,
        masterClientSecret: String,
        clientId: String?,
        clientSecret: String?,
        trackId: String?,
        login: String,
        password: String,
        firstName: String?,
        lastName: String?,
        unsubscribeMailing: Boolean,
        language: String,
        analyticalData: Map<String, String>,
    ): Request = buildPostRequest {
        addPathSegment("/1/bundle/mobile/register/")
        // The optional track id, first name and last name are added only when non-null, while the
        // nullable client id and secret go to addFormField without a guard.
        trackId?.let { addFormField("track_id", it) }
        addFormField("login", login)
        addFormField("password", password)
        firstName?.let { addFormField("firstname", it) }
        lastName?.let { addFormField("lastname", it) }
        // unsubscribeMailing = true is sent as unsubscribe_from_maillists=true through
        // Boolean.toString.
        addFormField("unsubscribe_from_maillists", unsubscribeMailing.toString())
        addFormField("x_token_client_id", masterClientId)
        addFormField("x_token_client_secret", masterClientSecret)
        addFormField("client_id", clientId)
        addFormField("client_secret", clientSecret)
        addFormField("display_language", language)
        addQueryParameters(analyticalData)
    }
    /**
     * Sends the mail with the magic link of a lite sign-in or registration track
     * (`/1/bundle/mobile/magic_link/send/`); the link leads to [retpath] once opened.
     */
    fun createSendMagicLinkRequest(
        masterClientId: String,
        trackId: String,
        retpath: String,
        language: String,
        analyticalData: Map<String, String>,
    ): Request = buildPostRequest {
        addPathSegment("/1/bundle/mobile/magic_link/send/")
        addFormField("track_id", trackId)
        addFormField("retpath", retpath)
        // Only the master client id is sent, without its secret, unlike the register requests that
        // send both.
        addFormField("x_token_client_id", masterClientId)
        addFormField("display_language", language)
        addQueryParameters(analyticalData)
    }

    /**
     * Whether the magic link of the track has been opened (`/1/bundle/mobile/magic_link/status/`).
     */
    fun createMagicLinkStatusRequest(trackId: String): Request = buildPostRequest {
        // Only the track id is sent, and since the class keeps no state, a caller can build this
        // request as many times as it needs.
        addPathSegment("/1/bundle/mobile/magic_link/status/")
        addFormField("track_id", trackId)
    }

    /**
     * Registers the lite account of a track whose magic link was opened
     * (`/1/bundle/mobile/register/lite/`); the answer is an authorization, like the password
     * sign-in's.
     */
    fun createRegisterLiteRequest(
        masterClientId: String,
        masterClientSecret: String,
        clientId: String?,
        clientSecret: String?,
        trackId: String,
        password: String?,
        firstName: String?,
        lastName: String?,
        analyticsParams: Map<String?, String?>?,
        unsubscribeMailing: Boolean,
        language: String,
        analyticalData: Map<String, String>,
    ): Request = buildPostRequest {
        addPathSegment("/1/bundle/mobile/register/lite/")
        // Analytics entries are copied into the form body before the fixed fields, skipping any
        // entry whose name or value is null. For example, {"a" to "1", null to "2", "b" to null}
        // adds only a=1. analyticalData, by contrast, still goes in the query at the end.
        analyticsParams?.forEach { (name, value) -> if (name != null && value != null) addFormField(name, value) }
        addFormField("track_id", trackId)
        // password is optional here, unlike in the portal registration, and is left out of the
        // body when null.
        password?.let { addFormField("password", it) }
        firstName?.let { addFormField("firstname", it) }
        lastName?.let { addFormField("lastname", it) }
        addFormField("unsubscribe_from_maillists", unsubscribeMailing.toString())
        addFormField("x_token_client_id", masterClientId)
        addFormField("x_token_client_secret", masterClientSecret)
        addFormField("client_id", clientId)
        addFormField("client_secret", clientSecret)
        addFormField("display_language", language)
        addQueryParameters(analyticalData)
    }
}
