// Stand-in for the sign-in (passport) backend, which can't be had here: an HTTP server on 127.0.0.1
// holding the accounts a test or a person creates, answering the requests the SDK sends.
package com.yandex.passport.standin

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Serves on 127.0.0.1:
 * - `POST /1/token`: `grant_type=password` (username, password) gives the master token (x-token) of
 *   the account; `grant_type=x-token` (access_token = master token, client_id) gives a client token,
 *   or, with `uid` of a member account of the token's account ([addMember]), the member's master
 *   token;
 *   `grant_type=authorization_code` (code from [authorizationCode]) and `grant_type=device_code`
 *   (code = a device code [confirmDeviceCode] confirmed) give the master token of the code's account;
 * - `POST /1/bundle/auth/forward_by_track/exchange/` (track_id from [forwardTrack]): the master token
 *   (token) of the track's account;
 * - `POST /1/device/code/` (client_id, device_name): a device code and the user code shown for it;
 * - `POST /2/bundle/auth/password/submit/` (with_code=1, qr_path) with `Ya-Client-Host`: a new QR
 *   sign-in track and the link (`<baseUrl><qr_path or auth/qr>?track_id=...`) another device opens;
 * - `GET /1/bundle/account/short_info/` with `Authorization: OAuth <master token>`: the account info;
 * - `POST /1/bundle/auth/x_token/` with `Ya-Consumer-Authorization: OAuth <master token>`: a track for
 *   a web session, opened by `GET /auth/session/?track_id=...`, which redirects to the retpath;
 * - `POST /1/bundle/oauth/token_by_sessionid/` with `Ya-Client-Cookie` holding a web session's
 *   `Session_id` (from [signInOnWeb] or `/auth/session/`): the master token of the session's account;
 * - `POST /1/bundle/auth/token/instantly/` with `Ya-Consumer-Authorization: OAuth <master token>` and
 *   `Ya-Client-Host`: the cookies of a new web session of the account for that host;
 * - `POST /2/change_avatar/` (multipart, the picture in `file`) with `Ya-Consumer-Authorization: OAuth
 *   <master token>`: the account's avatar becomes a new picture address, given back as `avatar_url`;
 * - `GET /1/bundle/account/` with `Ya-Consumer-Authorization: OAuth <master token>`: the account's
 *   profile (display name, first and last name from it, and its display name variants when asked);
 * - `POST /1/revoke_token` (access_token): the token stops working;
 * - `POST /2/bundle/mobile/start/` (login): a sign-in track for the account, by password, or for a
 *   phonish account ([addPhonishAccount]; its login or phone) by an SMS code;
 * - `POST /1/bundle/mobile/auth/password/` (track_id, password): signs the track's account in,
 *   giving its master token (x_token), a client token (access_token) and the account info; an
 *   account made through a social network ([addSocialAccount]) signs in through that network, in
 *   the browser or natively, so its right password is answered `action.required_external_or_native`
 *   and leaves the track authorized for `POST /1/oauth/token` (track_id);
 * - `GET /1/bundle/complete/status/` with `Ya-Consumer-Authorization: OAuth <master token>`: the
 *   account wants completing (upgrading), on the page `<baseUrl>profile/upgrade?uid=...`.
 * - `GET /1/bundle/experiments/by_device_id/` (device_id): the experiments set by [setExperiments],
 *   one experiment whose flags are "key=value" lines.
 * - `GET /authorize` (response_type=token, client_id, redirect_uri) with a web session's
 *   `Session_id` cookie: the OAuth page of the auth SDK, which sends the browser back to the
 *   redirect_uri with a client token of the session's account in the fragment
 *   (`#access_token=...&token_type=bearer&expires_in=...`).
 * - `POST /external-score` (JSON: uid, token = a client token of the account, retpath): the risk
 *   check's answer set by [setChallenge].
 * - `POST /1/bundle/family/get_neochild_code/` (neochild_uid) with `Ya-Consumer-Authorization: OAuth
 *   <parent's master token>`: a one-time code (authorization_code) of a child of the parent
 *   ([addChild]), which `grant_type=authorization_code` exchanges for the child's master token.
 * - `POST /1/bind_yandex_by_token` with `Authorization: Bearer <parent master token>` (token = the
 *   child's master token): binds the two accounts;
 * - `POST /1/does_profile_exist_by_token` with `Authorization: Bearer <parent master token>` (token =
 *   the child's master token): whether the two accounts are bound or could be.
 * - `GET /1/am/config.json`: the SDK's config: this server is the one location ([LOCATION_ID]) of
 *   every application, its hosts all [baseUrl].
 * - `POST /1/bundle/suggest/mobile_language/`, `POST /1/suggest/country/`: the language and
 *   country suggested for a registration track ("ru").
 * - `POST /1/bundle/phone/confirm/submit/` (track_id of [startRegistrationTrack], number): "sends"
 *   an SMS with a new code to the number (read it with [smsCode]); `POST
 *   /1/bundle/phone/confirm/commit/` (track_id, code): confirms the track's phone when the code is
 *   the one sent, else `code.invalid`;
 * - `POST /1/bundle/mobile/register/phonish/` (track_id of a confirmed track): a new phonish
 *   account of the phone, its master token (x_token), a client token (access_token) and its info.
 * - `POST /1/bundle/phone/confirm_tracked_secure/submit/` (track_id of a sign-in track whose
 *   account has a secure phone, [addPhonishAccount]): "sends" an SMS code to that phone; `.../commit/`
 *   (track_id, code) confirms it; then `POST /1/oauth/token` (track_id) gives the account's master
 *   token (oauth.access_token), once, as it does for a track the password check authorized.
 * - `POST /1/external_auth_by_password` (email, password): signs a mailbox of another mail server
 *   ([addMailbox]) in, giving the master token (xtoken) of its account, when this server knows
 *   the mail server's settings; otherwise, or for a wrong password, a refusal
 *   (`{"status": {"status": 0, "phrase": ..., "trace": ...}}`);
 * - `POST /1/external_auth_by_password_ex` (email, imap_* and smtp_* settings): the same with the
 *   mail server's settings given; each setting is checked against the mailbox's;
 * - `GET /1/suggest/mail_provider` (email): the mail provider that hosts the mailbox's domain
 *   ("OTHER" for a server of its own or a mailbox it does not know).
 * - `POST /1/bundle/validate/login/` (login): whether a registration may take the login
 *   (`login.not_available` when an account has it); `POST /1/bundle/mobile/register/` (login,
 *   password, firstname, lastname): a new account with that password, signed in like the password
 *   sign-in's answer.
 * - Lite registration: `POST /2/bundle/mobile/start/` with an email address no account has offers
 *   it (`can_register`, `account_type` lite); `POST /1/bundle/mobile/magic_link/send/` (track_id,
 *   retpath) "mails" the address a link (read it with [magicLink]), which opening (`GET
 *   /magic_link/confirm/?track_id=...&secret=...`, as the person reading the mail would) confirms,
 *   sending the browser on to the retpath; `POST /1/bundle/mobile/magic_link/status/` (track_id)
 *   says whether it was opened and which data the registration asks for ([setLiteDataNecessity]);
 *   `POST /1/bundle/mobile/register/lite/` (track_id of a confirmed track, and the data asked for:
 *   password, firstname, lastname, the track's phone confirmed by SMS) makes the lite account
 *   (alias type [PRIMARY_ALIAS_LITE]), signed in like the password sign-in's answer.
 *
 * Point the SDK at [baseUrl] through `PassportProperties.Builder.urlOverride` (BACKEND).
 */
class PassportBackendStandIn(private val port: Int = 0) {

    class StandInAccount(
        val uid: Long,
        val login: String,
        val password: String,
        val displayName: String,
        var avatarUrl: String?,
    )

    private class LiteRegistration(val email: String) {
        @Volatile var secret: String? = null
        @Volatile var retpath: String? = null
        @Volatile var isConfirmed: Boolean = false
    }

    private class RegistrationTrack {
        @Volatile var phoneNumber: String? = null
        @Volatile var code: String? = null
        @Volatile var isConfirmed: Boolean = false
    }
    /**
     * A mailbox on a mail server: its IMAP and SMTP hosts (ports 993 and 465, SSL), whether this
     * server finds them on its own ([serversKnown]) or the user has to give them, and the mail
     * provider that hosts the domain ("OTHER" for a server of its own).
     */
    class StandInMailbox(
        val account: StandInAccount,
        val imapHost: String,
        val smtpHost: String,
        val serversKnown: Boolean,
        val provider: String,
    )

    private val accounts = ConcurrentHashMap<String, StandInAccount>()
    private val masterTokens = ConcurrentHashMap<String, Long>()
    private val clientTokens = ConcurrentHashMap<String, Long>()
    private val tracks = ConcurrentHashMap<String, Pair<Long, String>>()
    private val loginTracks = ConcurrentHashMap<String, Long>()
    private val captchaAnswers = ConcurrentHashMap<Long, String>()
    private val sessions = ConcurrentHashMap<String, Long>()
    private val twoFactorTracks = ConcurrentHashMap<String, Pair<Long, String>>()
    private val authorizationCodes = ConcurrentHashMap<String, Long>()
    private val forwardTracks = ConcurrentHashMap<String, Long>()
    private val deviceCodes = ConcurrentHashMap<String, String>()
    private val confirmedDeviceCodes = ConcurrentHashMap<String, Long>()
    private val challenges = ConcurrentHashMap<Long, String>()
    private val childParents = ConcurrentHashMap<Long, Long>()
    private val memberMasters = ConcurrentHashMap<Long, Long>()
    private val boundAccounts: MutableSet<Set<Long>> = ConcurrentHashMap.newKeySet()
    private val nextUid = AtomicLong(1_000_000_000L)
    private val registrationTracks = ConcurrentHashMap<String, RegistrationTrack>()
    private val sentSmsCodes = ConcurrentHashMap<String, String>()
    private val securePhones = ConcurrentHashMap<Long, String>()
    private val phonishUids: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    private val socialUids: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    private val loginTrackSmsCodes = ConcurrentHashMap<String, String>()
    private val smsConfirmedLoginTracks: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val passwordCheckedLoginTracks: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val mailboxes = ConcurrentHashMap<String, StandInMailbox>()
    private val liteRegistrations = ConcurrentHashMap<String, LiteRegistration>()
    private val magicLinks = ConcurrentHashMap<String, String>()
    private val liteUids: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    @Volatile private var liteDataNecessity = Triple(LITE_DATA_NOT_USED, LITE_DATA_OPTIONAL, LITE_DATA_REQUIRED)
    private val experimentFlags: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    private var server: HttpServer? = null

    val baseUrl: String
        get() = "http://127.0.0.1:${checkNotNull(server) { "not started" }.address.port}/"

    /**
     * The requests served, as "METHOD path", oldest first.
     */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun start(): PassportBackendStandIn = apply {
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        httpServer.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                respond(exchange, 500, JSONObject().put("status", "error").put("errors", JSONArray().put("backend.failed")))
            } finally {
                exchange.close()
            }
        }
        httpServer.start()
        server = httpServer
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    fun addAccount(login: String, password: String, displayName: String = login, avatarUrl: String? = null): StandInAccount {
        val account = StandInAccount(nextUid.incrementAndGet(), login, password, displayName, avatarUrl)
        accounts[login.lowercase()] = account
        return account
    }

    /**
     * A mailbox [email] of a mail server; it signs in as a mail account (alias type
     * [PRIMARY_ALIAS_MAILISH], provider "OTHER"). [provider] names the provider that hosts its
     * domain, when one does.
     */
    fun addMailbox(
        email: String,
        password: String,
        imapHost: String = "imap." + email.substringAfter('@'),
        smtpHost: String = "smtp." + email.substringAfter('@'),
        serversKnown: Boolean = true,
        provider: String = "OTHER",
    ): StandInAccount {
        val account = addAccount(email, password)
        mailboxes[email.lowercase()] = StandInMailbox(account, imapHost, smtpHost, serversKnown, provider)
        return account
    }

    /**
     * An account made through a social network (alias type [PRIMARY_ALIAS_SOCIAL]).
     */
    fun addSocialAccount(login: String, password: String): StandInAccount =
        addAccount(login, password).also { socialUids += it.uid }

    /**
     * A phonish account of [phoneNumber], as registering by an SMS code makes one: no password a
     * client knows, and its sign-in sends an SMS code to the phone.
     */
    fun addPhonishAccount(phoneNumber: String): StandInAccount {
        val uid = nextUid.incrementAndGet()
        // A random password no client knows keeps the password grant shut.
        val account = StandInAccount(uid, "phne-$uid", newToken(), phoneNumber, null)
        securePhones[uid] = phoneNumber
        phonishUids += uid
        accounts[account.login] = account
        return account
    }

    /**
     * The experiment flags served from now on, each "key=value" (e.g. "new_logo_on=1").
     */
    fun setExperiments(vararg flags: String) {
        experimentFlags.clear()
        experimentFlags.addAll(flags)
    }

    /**
     * What the risk check (`POST /external-score`) answers for [login] from now on:
     * [CHALLENGE_ALLOW] (the default), [CHALLENGE_DENY] or [CHALLENGE_NEEDED] (a challenge page,
     * `<baseUrl>challenge?uid=...&retpath=...`).
     */
    fun setChallenge(login: String, action: String) {
        challenges[checkNotNull(accounts[login.lowercase()]) { "no account $login" }.uid] = action
    }

    fun findAccount(uid: Long): StandInAccount? = accounts.values.firstOrNull { it.uid == uid }

    /**
     * [childLogin] becomes a child in [parentLogin]'s family: the parent's master token gets codes
     * that sign the child in.
     */
    fun addChild(parentLogin: String, childLogin: String) {
        val parent = checkNotNull(accounts[parentLogin.lowercase()]) { "no account $parentLogin" }
        val child = checkNotNull(accounts[childLogin.lowercase()]) { "no account $childLogin" }
        childParents[child.uid] = parent.uid
    }

    /**
     * [memberLogin] becomes a member account of [masterLogin]: the master's master token gets
     * master tokens of the member.
     */
    fun addMember(masterLogin: String, memberLogin: String) {
        val master = checkNotNull(accounts[masterLogin.lowercase()]) { "no account $masterLogin" }
        val member = checkNotNull(accounts[memberLogin.lowercase()]) { "no account $memberLogin" }
        memberMasters[member.uid] = master.uid
    }

    /**
     * The account changes its name on the server (e.g. in its profile); the account info gives the
     * new one from now on.
     */
    fun setDisplayName(login: String, displayName: String) {
        accounts.computeIfPresent(login.lowercase()) { _, it -> StandInAccount(it.uid, it.login, it.password, displayName, it.avatarUrl) }
    }

    fun isClientTokenValid(token: String): Boolean = clientTokens.containsKey(token)

    fun isMasterTokenValid(token: String): Boolean = masterTokens.containsKey(token)

    /**
     * Whether [sessionId] (a `Session_id` cookie's value) is a web session this server opened.
     */
    fun isSessionOpen(sessionId: String): Boolean = sessions.containsKey(sessionId)

    /**
     * Signs [login] in on this device the way another application of the family does: gets the
     * master token and the account info from this server and puts the account into the system
     * account manager under the SDK's account type, where the SDK finds it.
     */
    /**
     * A sign-in elsewhere that waits for the account's one-time code (the push a phone gets):
     * its track id. The code is [twoFactorCode]; `GET /1/bundle/push/2fa/get_code/` gives it to the
     * account's master token.
     */
    fun startTwoFactorTrack(login: String): String {
        val account = checkNotNull(accounts[login.lowercase()]) { "no account $login" }
        val trackId = UUID.randomUUID().toString().replace("-", "")
        twoFactorTracks[trackId] = account.uid to "%06d".format(java.security.SecureRandom().nextInt(1_000_000))
        return trackId
    }

    fun twoFactorCode(trackId: String): String? = twoFactorTracks[trackId]?.second

    /**
     * A one-time confirmation code for [login], as a partner's sign-in gives it to an application;
     * `grant_type=authorization_code` exchanges it once for the account's master token.
     */
    fun authorizationCode(login: String): String {
        val account = checkNotNull(accounts[login.lowercase()]) { "no account $login" }
        return newToken().also { authorizationCodes[it] = account.uid }
    }

    /**
     * A track signed in on another device for [login] and forwarded to this one; the exchange gives
     * the account's master token once.
     */
    fun forwardTrack(login: String): String {
        val account = checkNotNull(accounts[login.lowercase()]) { "no account $login" }
        return newToken().also { forwardTracks[it] = account.uid }
    }

    /**
     * [login] confirms [userCode] on the verification page, as a person does on another device;
     * the device code it was shown for then gives the account's master token.
     */
    fun confirmDeviceCode(userCode: String, login: String) {
        val account = checkNotNull(accounts[login.lowercase()]) { "no account $login" }
        val deviceCode = checkNotNull(deviceCodes.entries.firstOrNull { it.value == userCode }?.key) { "no user code $userCode" }
        confirmedDeviceCodes[deviceCode] = account.uid
    }

    fun signInOnDevice(context: Context, login: String, password: String): Account {
        val tokenResponse = JSONObject(
            call("POST", "1/token", form = mapOf("grant_type" to "password", "username" to login, "password" to password))
        )
        val masterToken = tokenResponse.optString("access_token").ifEmpty {
            throw IOException("sign-in failed: $tokenResponse")
        }
        val userInfo = call("GET", "1/bundle/account/short_info/", headers = mapOf("Authorization" to "OAuth $masterToken"))
        val uid = JSONObject(userInfo).getLong("uid")
        val accountManager = AccountManager.get(context)
        val account = Account(JSONObject(userInfo).getString("normalized_display_login"), ACCOUNT_TYPE)
        if (!accountManager.addAccountExplicitly(account, masterToken, null)) {
            accountManager.setPassword(account, masterToken)
        }
        accountManager.setUserData(account, "uid", "$ENVIRONMENT_PRODUCTION:$uid")
        accountManager.setUserData(account, "user_info_body", userInfo)
        accountManager.setUserData(account, "user_info_meta", "0:")
        return account
    }

    /**
     * Signs [login] in on the web login page: gives the session cookie (`Session_id=...`) the page
     * leaves in the browser.
     */
    fun signInOnWeb(login: String, password: String): String {
        val account = accounts[login.lowercase()]?.takeIf { it.password == password }
            ?: throw IOException("login or password is not valid")
        val sessionId = newToken()
        sessions[sessionId] = account.uid
        return "Session_id=$sessionId"
    }

    /**
     * The person grants the access on the OAuth page [pageUrl] (`/authorize`) while signed in on
     * the web with [sessionCookie]: the address the page sends the browser on to.
     */
    fun grantOnWeb(pageUrl: String, sessionCookie: String): String {
        val connection = URL(pageUrl).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.setRequestProperty("Cookie", sessionCookie)
        return connection.getHeaderField("Location") ?: throw IOException("no access: ${connection.responseCode}")
    }

    /**
     * Signs [login] in with [password] as the SDK's password screen does, elsewhere: the answer of
     * `/1/bundle/mobile/auth/password/` as it came (the master token, a client token and the
     * account info).
     */
    fun authorizeByPassword(login: String, password: String): String =
        call("POST", "1/bundle/mobile/auth/password/", form = mapOf("track_id" to startAuthorization(login), "password" to password))

    /**
     * Makes the password sign-in of [login] ask for a captcha until [answer] comes with the
     * password, as the backend does after too many attempts.
     */
    fun requireCaptcha(login: String, answer: String) {
        captchaAnswers[checkNotNull(accounts[login.lowercase()]) { "no account $login" }.uid] = answer
    }

    /**
     * Starts a sign-in track for [login] the way the SDK's identifier screen does; the track id it
     * gives goes with the password to `/1/bundle/mobile/auth/password/`.
     */
    fun startAuthorization(login: String): String {
        val response = JSONObject(call("POST", "2/bundle/mobile/start/", form = mapOf("login" to login)))
        return response.optString("track_id").ifEmpty { throw IOException("no track: $response") }
    }

    /**
     * Opens a registration track, as the backend does for a phone number no account has; the
     * SDK asks for the SMS code on it.
     */
    fun startRegistrationTrack(): String = newToken().also { registrationTracks[it] = RegistrationTrack() }

    /**
     * The link of the last magic-link mail "sent" to [email], as the mailbox would show it.
     */
    fun magicLink(email: String): String? = magicLinks[email.lowercase()]

    /**
     * Which data a lite registration asks for: each of "required", "optional" or "not_used" (by
     * default the phone is not used, the name optional and the password required).
     */
    fun setLiteDataNecessity(phoneNumber: String, name: String, password: String) {
        liteDataNecessity = Triple(phoneNumber, name, password)
    }

    /**
     * The code of the last SMS "sent" to [phoneNumber], as that phone would show it.
     */
    fun smsCode(phoneNumber: String): String? = sentSmsCodes[phoneNumber]

    private fun call(method: String, path: String, form: Map<String, String> = emptyMap(), headers: Map<String, String> = emptyMap()): String {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        if (method == "POST") {
            connection.doOutput = true
            connection.outputStream.use { it.write(encodeForm(form).toByteArray()) }
        }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return stream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests += "${exchange.requestMethod} $path"
        val query = parseForm(exchange.requestURI.rawQuery.orEmpty())
        val isMultipart = exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("multipart/")
        val body = if (exchange.requestMethod == "POST" && !isMultipart) exchange.requestBody.readBytes().toString(Charsets.UTF_8) else ""
        // JSON bodies (the risk check's) are read by their handler, multipart ones (an avatar) by
        // theirs; the others are forms.
        val form = if (body.startsWith("{")) emptyMap() else parseForm(body)
        when (path.trimEnd('/')) {
            "/1/token" -> token(exchange, form)
            "/1/bundle/account/short_info" -> shortInfo(exchange)
            "/1/bundle/auth/x_token" -> authTrack(exchange, form)
            "/auth/session" -> session(exchange, query)
            "/1/revoke_token" -> revoke(exchange, form)
            "/1/bundle/oauth/token_by_sessionid" -> tokenBySession(exchange, form)
            "/1/bundle/auth/token/instantly" -> cookiesByToken(exchange)
            "/2/change_avatar" -> changeAvatar(exchange)
            "/1/bundle/account" -> profile(exchange, query)
            "/2/bundle/mobile/start" -> startTrack(exchange, form)
            "/1/bundle/mobile/auth/password" -> authByPassword(exchange, form)
            "/1/captcha/image" -> captchaImage(exchange)
            "/1/bundle/complete/status" -> completeStatus(exchange)
            "/1/bundle/experiments/by_device_id" -> experiments(exchange)
            "/1/bundle/push/2fa/get_code" -> twoFactorCodeOf(exchange, query)
            "/1/bundle/auth/forward_by_track/exchange" -> exchangeForwardTrack(exchange, form)
            "/1/device/code" -> deviceCode(exchange, form)
            "/2/bundle/auth/password/submit" -> qrLink(exchange, form)
            "/authorize" -> authorizeClient(exchange, query)
            "/external-score" -> externalScore(exchange, body)
            "/1/bundle/family/get_neochild_code" -> childCode(exchange, form)
            "/1/bind_yandex_by_token" -> bindAccounts(exchange, form)
            "/1/does_profile_exist_by_token" -> linkageState(exchange, form)
            "/1/am/config.json" -> config(exchange)
            "/1/bundle/suggest/mobile_language" -> respond(exchange, 200, JSONObject().put("status", "ok").put("language", "ru"))
            "/1/suggest/country" -> respond(exchange, 200, JSONObject().put("status", "ok").put("country", JSONArray().put("ru")))
            "/1/bundle/phone/confirm/submit" -> sendSmsCode(exchange, form)
            "/1/bundle/phone/confirm/commit" -> confirmSmsCode(exchange, form)
            "/1/bundle/mobile/register/phonish" -> registerPhonish(exchange, form)
            "/1/bundle/phone/confirm_tracked_secure/submit" -> sendSignInSmsCode(exchange, form)
            "/1/bundle/phone/confirm_tracked_secure/commit" -> confirmSignInSmsCode(exchange, form)
            "/1/oauth/token" -> masterTokenByTrack(exchange, form)
            "/1/external_auth_by_password" -> externalAuth(exchange, form)
            "/1/external_auth_by_password_ex" -> externalAuthWithSettings(exchange, form)
            "/1/suggest/mail_provider" -> mailProvider(exchange, query)
            "/1/bundle/validate/login" -> validateLogin(exchange, form)
            "/1/bundle/mobile/register" -> registerPortal(exchange, form)
            "/1/bundle/mobile/magic_link/send" -> sendMagicLink(exchange, form)
            "/magic_link/confirm" -> confirmMagicLink(exchange, query)
            "/1/bundle/mobile/magic_link/status" -> magicLinkStatus(exchange, form)
            "/1/bundle/mobile/register/lite" -> registerLite(exchange, form)
            else -> respond(exchange, 404, JSONObject().put("status", "error").put("errors", JSONArray().put("not_found")))
        }
    }

    private fun token(exchange: HttpExchange, form: Map<String, String>) {
        when (form["grant_type"]) {
            "password" -> {
                val account = accounts[form["username"].orEmpty().lowercase()]
                if (account == null || account.password != form["password"]) {
                    invalidGrant(exchange, "login or password is not valid")
                    return
                }
                val masterToken = newToken()
                masterTokens[masterToken] = account.uid
                respond(exchange, 200, tokenJson(masterToken, account.uid))
            }
            "x-token" -> {
                val uid = masterTokens[form["access_token"].orEmpty()]
                if (uid == null) {
                    invalidGrant(exchange, "expired_token")
                    return
                }
                val memberUid = form["uid"]?.toLongOrNull()
                if (memberUid != null) {
                    if (memberMasters[memberUid] != uid) {
                        invalidGrant(exchange, "not a member account of the token's account")
                        return
                    }
                    respond(exchange, 200, masterTokenJson(memberUid))
                    return
                }
                val clientToken = newToken()
                clientTokens[clientToken] = uid
                respond(exchange, 200, tokenJson(clientToken, uid).put("expires_in", TOKEN_LIFETIME_SECONDS))
            }
            "authorization_code" -> {
                val uid = authorizationCodes.remove(form["code"].orEmpty())
                if (uid == null || form["client_id"].isNullOrEmpty()) {
                    invalidGrant(exchange, "code has expired")
                    return
                }
                respond(exchange, 200, masterTokenJson(uid))
            }
            "device_code" -> {
                val deviceCode = form["code"].orEmpty()
                val uid = confirmedDeviceCodes.remove(deviceCode)
                when {
                    uid != null -> {
                        deviceCodes.remove(deviceCode)
                        respond(exchange, 200, masterTokenJson(uid))
                    }
                    deviceCodes.containsKey(deviceCode) -> respond(exchange, 400, JSONObject().put("error", "authorization_pending"))
                    else -> invalidGrant(exchange, "device code is not valid")
                }
            }
            else -> respond(exchange, 400, JSONObject().put("error", "unsupported_grant_type"))
        }
    }

    private fun shortInfo(exchange: HttpExchange) {
        val account = accountByAuthorization(exchange, "Authorization")
        if (account == null) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("oauth_token.invalid")))
            return
        }
        exchange.responseHeaders.add("ETag", "\"${account.uid}-${(account.displayName + account.avatarUrl).hashCode()}\"")
        respond(exchange, 200, userInfoJson(account).put("status", "ok"))
    }

    private fun userInfoJson(account: StandInAccount): JSONObject {
        val body = JSONObject()
            .put("uid", account.uid)
            .put("display_name", account.displayName)
            .put("display_login", account.login)
            .put("normalized_display_login", account.login.lowercase().let { if (mailboxes.containsKey(it) || account.uid in liteUids) it else it.replace('.', '-') })
            .put("primary_alias_type", if (mailboxes.containsKey(account.login.lowercase())) PRIMARY_ALIAS_MAILISH else PRIMARY_ALIAS_PORTAL)
            .put("has_password", true)
            .put("is_avatar_empty", account.avatarUrl == null)
        account.avatarUrl?.let { body.put("avatar_url", it) }
        securePhones[account.uid]?.let { body.put("secure_phone_number", it) }
        if (account.uid in phonishUids) {
            body.put("primary_alias_type", PRIMARY_ALIAS_PHONISH).put("has_password", false)
        }
        if (account.uid in socialUids) {
            body.put("primary_alias_type", PRIMARY_ALIAS_SOCIAL)
        }
        if (account.uid in liteUids) {
            body.put("primary_alias_type", PRIMARY_ALIAS_LITE).put("has_password", account.password.isNotEmpty())
        }
        if (mailboxes.containsKey(account.login.lowercase())) {
            body.put("social_provider", "OTHER")
        }
        return body
    }

    private fun startTrack(exchange: HttpExchange, form: Map<String, String>) {
        val login = form["login"].orEmpty()
        val digits = login.filter { it.isDigit() }
        // A login is found under its normalized form too (dots as hyphens), the one account info gives.
        val named = accounts[login.lowercase()] ?: accounts.values.firstOrNull { it.login.lowercase().replace('.', '-') == login.lowercase() }
        val account = named ?: phonishUids.firstNotNullOfOrNull { uid ->
            findAccount(uid)?.takeIf { digits.isNotEmpty() && securePhones[uid]?.filter { it.isDigit() } == digits }
        }
        if (account == null && EMAIL_PATTERN.matches(login) && !mailboxes.containsKey(login.lowercase())) {
            // An address no account has may become a lite account, once its magic link is opened.
            val trackId = newToken()
            liteRegistrations[trackId] = LiteRegistration(login.lowercase())
            registrationTracks[trackId] = RegistrationTrack()
            respond(
                exchange,
                200,
                JSONObject().put("status", "ok").put("track_id", trackId).put("can_authorize", false)
                    .put("can_register", true).put("account_type", "lite"),
            )
            return
        }
        if (account == null) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("account.not_found")))
            return
        }
        val trackId = newToken()
        loginTracks[trackId] = account.uid
        respond(
            exchange,
            200,
            JSONObject().put("status", "ok").put("track_id", trackId).put("can_authorize", true).put(
                "auth_methods",
                JSONArray().put(if (account.uid in phonishUids) "sms_code" else "password"),
            ).put("primary_alias_type", if (account.uid in phonishUids) PRIMARY_ALIAS_PHONISH else PRIMARY_ALIAS_PORTAL),
        )
    }

    private fun authByPassword(exchange: HttpExchange, form: Map<String, String>) {
        val uid = loginTracks[form["track_id"].orEmpty()]
        val account = uid?.let { findAccount(it) }
        if (account == null) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("track.not_found")))
            return
        }
        val captchaAnswer = captchaAnswers[account.uid]
        if (captchaAnswer != null && captchaAnswer != form["captcha_answer"]) {
            respond(
                exchange,
                200,
                JSONObject().put("status", "error").put("errors", JSONArray().put("captcha.required"))
                    .put("captcha_image_url", baseUrl + "1/captcha/image?track_id=" + form["track_id"].orEmpty()),
            )
            return
        }
        if (account.password != form["password"]) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("password.not_matched")))
            return
        }
        captchaAnswers.remove(account.uid)
        if (account.uid in socialUids) {
            passwordCheckedLoginTracks += form["track_id"].orEmpty()
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("action.required_external_or_native")))
            return
        }
        loginTracks.remove(form["track_id"].orEmpty())
        val masterToken = newToken()
        masterTokens[masterToken] = account.uid
        val clientToken = newToken()
        clientTokens[clientToken] = account.uid
        respond(exchange, 200, userInfoJson(account).put("status", "ok").put("x_token", masterToken).put("access_token", clientToken))
    }

    /**
     * The captcha picture: a plain PNG, the answer being what [requireCaptcha] set.
     */
    private fun captchaImage(exchange: HttpExchange) {
        val image = java.awt.image.BufferedImage(120, 40, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val bytes = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun authTrack(exchange: HttpExchange, form: Map<String, String>) {
        val account = accountByAuthorization(exchange, "Ya-Consumer-Authorization")
        if (account == null) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("oauth_token.invalid")))
            return
        }
        val trackId = UUID.randomUUID().toString().replace("-", "")
        tracks[trackId] = account.uid to form["retpath"].orEmpty()
        respond(exchange, 200, JSONObject().put("status", "ok").put("track_id", trackId).put("passport_host", baseUrl.trimEnd('/')))
    }

    private fun session(exchange: HttpExchange, query: Map<String, String>) {
        val track = tracks.remove(query["track_id"].orEmpty())
        if (track == null) {
            respond(exchange, 400, JSONObject().put("status", "error").put("errors", JSONArray().put("track.not_found")))
            return
        }
        val sessionId = newToken()
        sessions[sessionId] = track.first
        exchange.responseHeaders.add("Set-Cookie", "Session_id=$sessionId; Path=/; HttpOnly")
        exchange.responseHeaders.add("Location", track.second)
        exchange.sendResponseHeaders(302, -1)
    }

    private fun authorizeClient(exchange: HttpExchange, query: Map<String, String>) {
        val sessionId = exchange.requestHeaders.getFirst("Cookie").orEmpty().split(';')
            .map { it.trim() }.firstOrNull { it.startsWith("Session_id=") }?.substringAfter('=')
        val uid = sessionId?.let { sessions[it] }
        val redirectUri = query["redirect_uri"]
        if (uid == null || redirectUri.isNullOrEmpty() || query["client_id"].isNullOrEmpty() || query["response_type"] != "token") {
            respond(exchange, 400, JSONObject().put("status", "error").put("errors", JSONArray().put("authorize.invalid")))
            return
        }
        val clientToken = newToken()
        clientTokens[clientToken] = uid
        exchange.responseHeaders.add("Location", "$redirectUri#access_token=$clientToken&token_type=bearer&expires_in=$TOKEN_LIFETIME_SECONDS")
        exchange.sendResponseHeaders(302, -1)
    }

    private fun tokenBySession(exchange: HttpExchange, form: Map<String, String>) {
        val sessionId = exchange.requestHeaders.getFirst("Ya-Client-Cookie").orEmpty().split(';')
            .map { it.trim() }.firstOrNull { it.startsWith("Session_id=") }?.substringAfter('=')
        val uid = sessionId?.let { sessions[it] }
        if (uid == null || form["client_id"].isNullOrEmpty()) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("sessionid.invalid")))
            return
        }
        val masterToken = newToken()
        masterTokens[masterToken] = uid
        respond(exchange, 200, JSONObject().put("status", "ok").put("access_token", masterToken))
    }

    private fun cookiesByToken(exchange: HttpExchange) {
        val account = accountByAuthorization(exchange, "Ya-Consumer-Authorization")
        val host = exchange.requestHeaders.getFirst("Ya-Client-Host").orEmpty()
        if (account == null || host.isEmpty()) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("oauth_token.invalid")))
            return
        }
        val sessionId = newToken()
        sessions[sessionId] = account.uid
        val cookies = JSONArray()
            .put("Session_id=$sessionId; Domain=$host; Path=/; HttpOnly")
            .put("yandex_login=${account.login}; Domain=$host; Path=/")
        respond(exchange, 200, JSONObject().put("status", "ok").put("cookies", cookies))
    }

    private fun profile(exchange: HttpExchange, query: Map<String, String>) {
        val account = accountByAuthorization(exchange, "Ya-Consumer-Authorization")
        if (account == null) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("oauth_token.invalid")))
            return
        }
        val person = JSONObject()
            .put("firstname", account.displayName.substringBefore(' '))
            .put("lastname", account.displayName.substringAfter(' ', ""))
        val profile = JSONObject()
            .put("display_name", JSONObject().put("name", account.displayName))
            .put("person", person)
        if (query["need_display_name_variants"] == "true") {
            profile.put("display_names", JSONObject().put(account.displayName, "").put(account.login, ""))
        }
        respond(exchange, 200, JSONObject().put("status", "ok").put("account", profile))
    }

    private fun changeAvatar(exchange: HttpExchange) {
        val account = accountByAuthorization(exchange, "Ya-Consumer-Authorization")
        val picture = exchange.requestBody.readBytes()
        if (account == null || picture.isEmpty()) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("oauth_token.invalid")))
            return
        }
        account.avatarUrl = "${baseUrl}avatars/${account.uid}/${newToken()}"
        respond(exchange, 200, JSONObject().put("status", "ok").put("avatar_url", account.avatarUrl))
    }

    private fun revoke(exchange: HttpExchange, form: Map<String, String>) {
        val token = form["access_token"].orEmpty()
        val revoked = clientTokens.remove(token) != null || masterTokens.remove(token) != null
        respond(exchange, 200, JSONObject().put("status", if (revoked) "ok" else "error"))
    }

    private fun completeStatus(exchange: HttpExchange) {
        val account = accountByAuthorization(exchange, "Ya-Consumer-Authorization")
        if (account == null) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("oauth_token.invalid")))
            return
        }
        respond(
            exchange, 200,
            JSONObject().put("status", "ok")
                .put("is_complete", false)
                .put("is_completion_available", true)
                .put("is_completion_recommended", true)
                .put("completion_url", "${baseUrl}profile/upgrade?uid=${account.uid}"),
        )
    }

    private fun experiments(exchange: HttpExchange) {
        val flags = JSONArray(experimentFlags.toList())
        val experiment = JSONObject().put("handler", "PASSPORT").put("PASSPORT", JSONObject().put("flags", flags))
        exchange.responseHeaders.add("Date", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)))
        respond(exchange, 200, JSONObject().put("status", "ok").put("experiments", JSONArray().put(experiment)))
    }

    private fun twoFactorCodeOf(exchange: HttpExchange, query: Map<String, String>) {
        val account = accountByAuthorization(exchange, "Ya-Consumer-Authorization")
        val track = twoFactorTracks[query["track_id"].orEmpty()]
        when {
            account == null -> respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("oauth_token.invalid")))
            track == null || track.first != account.uid ->
                respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("track.not_found")))
            else -> respond(exchange, 200, JSONObject().put("status", "ok").put("otp", track.second))
        }
    }

    private fun childCode(exchange: HttpExchange, form: Map<String, String>) {
        val parent = accountByAuthorization(exchange, "Ya-Consumer-Authorization")
        val childUid = form["neochild_uid"]?.toLongOrNull()
        when {
            parent == null -> respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("oauth_token.invalid")))
            childUid == null || childParents[childUid] != parent.uid ->
                respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("account.not_found")))
            else -> {
                val code = newToken()
                authorizationCodes[code] = childUid
                respond(exchange, 200, JSONObject().put("status", "ok").put("authorization_code", code).put("expires_in", 600))
            }
        }
    }

    private fun exchangeForwardTrack(exchange: HttpExchange, form: Map<String, String>) {
        val uid = forwardTracks.remove(form["track_id"].orEmpty())
        if (uid == null || form["client_id"].isNullOrEmpty()) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("track.not_found")))
            return
        }
        val masterToken = newToken()
        masterTokens[masterToken] = uid
        respond(exchange, 200, JSONObject().put("status", "ok").put("token", masterToken))
    }

    private fun deviceCode(exchange: HttpExchange, form: Map<String, String>) {
        if (form["client_id"].isNullOrEmpty()) {
            respond(exchange, 400, JSONObject().put("error", "invalid_client"))
            return
        }
        val deviceCode = newToken()
        val userCode = "%08d".format(java.security.SecureRandom().nextInt(100_000_000))
        deviceCodes[deviceCode] = userCode
        respond(
            exchange, 200,
            JSONObject().put("device_code", deviceCode).put("user_code", userCode)
                .put("verification_url", "${baseUrl}device").put("interval", 5).put("expires_in", 300),
        )
    }

    private fun qrLink(exchange: HttpExchange, form: Map<String, String>) {
        if (form["with_code"] != "1" || exchange.requestHeaders.getFirst("Ya-Client-Host").isNullOrEmpty()) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("host.empty")))
            return
        }
        val trackId = newToken()
        respond(
            exchange, 200,
            JSONObject().put("status", "ok").put("track_id", trackId)
                .put("link_prefix", baseUrl).put("link_path", "${form["qr_path"] ?: "auth/qr"}?track_id=$trackId")
                .put("request_body", "track_id=$trackId").put("expiration_millis", QR_LINK_LIFETIME_MILLIS)
                .put("autoprefixisation_minutes", 0),
        )
    }

    private fun sendSmsCode(exchange: HttpExchange, form: Map<String, String>) {
        val track = registrationTracks[form["track_id"].orEmpty()]
        val number = form["number"].orEmpty()
        if (track == null) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("track.not_found")))
            return
        }
        if (number.isEmpty()) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("number.empty")))
            return
        }
        val code = (100_000 + java.util.concurrent.ThreadLocalRandom.current().nextInt(900_000)).toString()
        track.phoneNumber = number
        track.code = code
        track.isConfirmed = false
        sentSmsCodes[number] = code
        respond(
            exchange,
            200,
            JSONObject().put("status", "ok").put("code_length", code.length)
                .put("deny_resend_until", System.currentTimeMillis() / 1000 + SMS_RESEND_DELAY_SECONDS),
        )
    }

    private fun confirmSmsCode(exchange: HttpExchange, form: Map<String, String>) {
        val track = registrationTracks[form["track_id"].orEmpty()]
        when {
            track == null -> respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("track.not_found")))
            form["code"].isNullOrEmpty() -> respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("code.empty")))
            track.code == null || track.code != form["code"] ->
                respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("code.invalid")))
            else -> {
                track.isConfirmed = true
                respond(exchange, 200, JSONObject().put("status", "ok"))
            }
        }
    }

    private fun registerPhonish(exchange: HttpExchange, form: Map<String, String>) {
        val track = registrationTracks[form["track_id"].orEmpty()]
        val phoneNumber = track?.phoneNumber
        if (track == null || !track.isConfirmed || phoneNumber == null) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("track.invalid_state")))
            return
        }
        registrationTracks.remove(form["track_id"].orEmpty())
        val account = addPhonishAccount(phoneNumber)
        val uid = account.uid
        val masterToken = newToken()
        masterTokens[masterToken] = uid
        val clientToken = newToken()
        clientTokens[clientToken] = uid
        respond(exchange, 200, userInfoJson(account).put("status", "ok").put("x_token", masterToken).put("access_token", clientToken))
    }

    private fun sendSignInSmsCode(exchange: HttpExchange, form: Map<String, String>) {
        val trackId = form["track_id"].orEmpty()
        val phoneNumber = loginTracks[trackId]?.let { securePhones[it] }
        if (phoneNumber == null) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("track.not_found")))
            return
        }
        val code = (100_000 + java.util.concurrent.ThreadLocalRandom.current().nextInt(900_000)).toString()
        loginTrackSmsCodes[trackId] = code
        sentSmsCodes[phoneNumber] = code
        respond(
            exchange,
            200,
            JSONObject().put("status", "ok").put("code_length", code.length)
                .put("deny_resend_until", System.currentTimeMillis() / 1000 + SMS_RESEND_DELAY_SECONDS),
        )
    }

    private fun confirmSignInSmsCode(exchange: HttpExchange, form: Map<String, String>) {
        val trackId = form["track_id"].orEmpty()
        val sentCode = loginTrackSmsCodes[trackId]
        when {
            sentCode == null -> respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("track.not_found")))
            sentCode != form["code"] -> respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("code.invalid")))
            else -> {
                loginTrackSmsCodes.remove(trackId)
                smsConfirmedLoginTracks += trackId
                respond(exchange, 200, JSONObject().put("status", "ok"))
            }
        }
    }

    private fun masterTokenByTrack(exchange: HttpExchange, form: Map<String, String>) {
        val trackId = form["track_id"].orEmpty()
        val uid = loginTracks[trackId]
        if (uid == null || !(smsConfirmedLoginTracks.remove(trackId) || passwordCheckedLoginTracks.remove(trackId))) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("track.invalid")))
            return
        }
        loginTracks.remove(trackId)
        val masterToken = newToken()
        masterTokens[masterToken] = uid
        respond(exchange, 200, JSONObject().put("status", "ok").put("oauth", JSONObject().put("access_token", masterToken)))
    }

    private fun masterTokenJson(uid: Long): JSONObject {
        val masterToken = newToken()
        masterTokens[masterToken] = uid
        return tokenJson(masterToken, uid).put("refresh_token", newToken())
    }

    private fun externalScore(exchange: HttpExchange, body: String) {
        val params = JSONObject(body)
        val uid = params.optString("uid").toLongOrNull()
        if (uid == null || clientTokens[params.optString("token")] != uid) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("oauth_token.invalid")))
            return
        }
        val action = challenges[uid] ?: CHALLENGE_ALLOW
        val tags = JSONArray()
        if (action == CHALLENGE_NEEDED) {
            tags.put(JSONObject().put("url", "${baseUrl}challenge?uid=$uid&retpath=${URLEncoder.encode(params.optString("retpath"), "UTF-8")}"))
        }
        respond(
            exchange, 200,
            JSONObject().put("status", "ok").put("action", action).put("tags", tags).put("reason", action.lowercase())
                .put("risk_score", if (action == CHALLENGE_ALLOW) 0 else 100).put("rule_score", 0).put("tx_id", newToken()),
        )
    }

    private fun bindAccounts(exchange: HttpExchange, form: Map<String, String>) {
        val parentUid = masterTokens[exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim().orEmpty()]
        val childUid = masterTokens[form["token"].orEmpty()]
        val error = when {
            parentUid == null -> "yandex_token.invalid"
            childUid == null -> "provider_token.invalid"
            else -> null
        }
        if (error != null) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put(error)))
            return
        }
        boundAccounts += setOf(parentUid!!, childUid!!)
        respond(exchange, 200, JSONObject().put("status", "ok"))
    }

    private fun linkageState(exchange: HttpExchange, form: Map<String, String>) {
        val parentUid = masterTokens[exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim().orEmpty()]
        val childUid = masterTokens[form["token"].orEmpty()]
        if (parentUid == null || childUid == null) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("oauth_token.invalid")))
            return
        }
        respond(
            exchange, 200,
            JSONObject().put("status", "ok")
                .put("is_account_bound", setOf(parentUid, childUid) in boundAccounts)
                .put("is_possible", parentUid != childUid)
                .put("offer_delays", JSONArray()),
        )
    }

    private fun config(exchange: HttpExchange) {
        val location = JSONObject().put("location_id", LOCATION_ID)
            .put("mobileproxy", baseUrl).put("webam", baseUrl).put("webam_yandex", baseUrl).put("webam_id_yandex", baseUrl)
        respond(exchange, 200, JSONObject().put("backends", JSONArray()).put("default_locations", JSONArray().put(location)))
    }

    private fun externalAuth(exchange: HttpExchange, form: Map<String, String>) {
        val mailbox = mailboxes[form["email"].orEmpty().lowercase()]
        when {
            mailbox == null || mailbox.account.password != form["password"] -> extAuthFailed(exchange, "ext_auth.failed")
            !mailbox.serversKnown -> extAuthFailed(exchange, "imap.connection_failed")
            else -> respond(exchange, 200, mailboxSignedIn(mailbox))
        }
    }

    private fun externalAuthWithSettings(exchange: HttpExchange, form: Map<String, String>) {
        val mailbox = mailboxes[form["email"].orEmpty().lowercase()]
        val password = mailbox?.account?.password
        when {
            mailbox == null -> extAuthFailed(exchange, "ext_auth.failed")
            form["imap_host"] != mailbox.imapHost || form["imap_port"] != "993" || form["imap_ssl"] != "yes" ->
                extAuthFailed(exchange, "imap.connection_failed")
            form["imap_login"].orEmpty().lowercase() != mailbox.account.login.lowercase() || form["imap_password"] != password ->
                extAuthFailed(exchange, "imap.auth_failed")
            form["smtp_host"].isNullOrEmpty() || form["smtp_port"].isNullOrEmpty() -> extAuthFailed(exchange, "smtp.incomplete_params")
            form["smtp_host"] != mailbox.smtpHost || form["smtp_port"] != "465" || form["smtp_ssl"] != "yes" ->
                extAuthFailed(exchange, "smtp.connection_failed")
            form["smtp_login"].orEmpty().lowercase() != mailbox.account.login.lowercase() || form["smtp_password"] != password ->
                extAuthFailed(exchange, "smtp.auth_failed")
            else -> respond(exchange, 200, mailboxSignedIn(mailbox))
        }
    }

    private fun mailboxSignedIn(mailbox: StandInMailbox): JSONObject {
        val masterToken = newToken()
        masterTokens[masterToken] = mailbox.account.uid
        return JSONObject().put("status", JSONObject().put("status", 1)).put("xtoken", masterToken)
    }

    private fun extAuthFailed(exchange: HttpExchange, phrase: String) {
        val status = JSONObject().put("status", 0).put("phrase", phrase).put("trace", newToken())
        respond(exchange, 200, JSONObject().put("status", status))
    }

    private fun mailProvider(exchange: HttpExchange, query: Map<String, String>) {
        val email = query["email"].orEmpty()
        if (!email.contains('@')) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("email.invalid")))
            return
        }
        respond(exchange, 200, JSONObject().put("status", "ok").put("provider", mailboxes[email.lowercase()]?.provider ?: "OTHER"))
    }

    private fun accountByAuthorization(exchange: HttpExchange, header: String): StandInAccount? {
        val token = exchange.requestHeaders.getFirst(header)?.removePrefix("OAuth ")?.trim() ?: return null
        val uid = masterTokens[token] ?: return null
        return findAccount(uid)
    }

    private fun invalidGrant(exchange: HttpExchange, description: String) {
        respond(exchange, 400, JSONObject().put("error", "invalid_grant").put("error_description", description))
    }

    private fun tokenJson(token: String, uid: Long): JSONObject =
        JSONObject().put("access_token", token).put("token_type", "bearer").put("uid", uid)

    private fun respond(exchange: HttpExchange, code: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun newToken(): String = UUID.randomUUID().toString().replace("-", "")

    /**
     * Why a registration may not take [login], or null when it may: empty, symbols a login does
     * not hold, or an account has it already.
     */
    private fun loginError(login: String): String? = when {
        login.isEmpty() -> "login.empty"
        !LOGIN_PATTERN.matches(login) -> "login.prohibitedsymbols"
        accounts.containsKey(login.lowercase()) -> "login.not_available"
        else -> null
    }

    private fun validateLogin(exchange: HttpExchange, form: Map<String, String>) {
        val error = loginError(form["login"].orEmpty())
        if (error != null) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put(error)))
            return
        }
        respond(exchange, 200, JSONObject().put("status", "ok"))
    }

    /**
     * A new account with the login and password of the form, signed in at once: its master token
     * (x_token), a client token (access_token) and its info; the password grant takes it from now.
     */
    private fun registerPortal(exchange: HttpExchange, form: Map<String, String>) {
        val login = form["login"].orEmpty()
        val password = form["password"].orEmpty()
        val error = loginError(login) ?: when {
            password.isEmpty() -> "password.empty"
            password.length < MIN_PASSWORD_LENGTH -> "password.short"
            else -> null
        }
        if (error != null) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put(error)))
            return
        }
        val displayName = listOfNotNull(form["firstname"], form["lastname"]).joinToString(" ").ifBlank { login }
        val account = addAccount(login, password, displayName)
        val masterToken = newToken()
        masterTokens[masterToken] = account.uid
        val clientToken = newToken()
        clientTokens[clientToken] = account.uid
        respond(exchange, 200, userInfoJson(account).put("status", "ok").put("x_token", masterToken).put("access_token", clientToken))
    }

    private fun sendMagicLink(exchange: HttpExchange, form: Map<String, String>) {
        val trackId = form["track_id"].orEmpty()
        val registration = liteRegistrations[trackId]
        if (registration == null) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("track.not_found")))
            return
        }
        val secret = newToken()
        registration.secret = secret
        registration.retpath = form["retpath"]
        registration.isConfirmed = false
        magicLinks[registration.email] = baseUrl + "magic_link/confirm/?" +
            encodeForm(mapOf("track_id" to trackId, "secret" to secret))
        respond(
            exchange,
            200,
            JSONObject().put("status", "ok").put("poll_interval", MAGIC_LINK_POLL_SECONDS)
                .put("expires_in", MAGIC_LINK_LIFETIME_SECONDS),
        )
    }

    /**
     * The person opens the link of the mail: the track's link counts as confirmed, and the browser
     * goes on to the retpath the link was sent with.
     */
    private fun confirmMagicLink(exchange: HttpExchange, query: Map<String, String>) {
        val registration = liteRegistrations[query["track_id"].orEmpty()]
        if (registration?.secret == null || registration.secret != query["secret"]) {
            respond(exchange, 404, JSONObject().put("status", "error").put("errors", JSONArray().put("magic_link.invalid")))
            return
        }
        registration.isConfirmed = true
        val retpath = registration.retpath
        if (retpath.isNullOrEmpty()) {
            respond(exchange, 200, JSONObject().put("status", "ok"))
        } else {
            exchange.responseHeaders.add("Location", retpath)
            exchange.sendResponseHeaders(302, -1)
        }
    }

    private fun magicLinkStatus(exchange: HttpExchange, form: Map<String, String>) {
        val registration = liteRegistrations[form["track_id"].orEmpty()]
        if (registration == null) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put("track.not_found")))
            return
        }
        val (phoneNumber, name, password) = liteDataNecessity
        respond(
            exchange,
            200,
            JSONObject().put("status", "ok").put("magic_link_confirmed", registration.isConfirmed).put(
                "lite_data_necessity",
                JSONObject().put("phone_number", phoneNumber).put("name", name).put("password", password),
            ),
        )
    }

    /**
     * Makes the lite account of a track whose magic link was opened, when the track brings every
     * piece of data the registration requires.
     */
    private fun registerLite(exchange: HttpExchange, form: Map<String, String>) {
        val trackId = form["track_id"].orEmpty()
        val registration = liteRegistrations[trackId]
        val password = form["password"].orEmpty()
        val (phoneNumberNecessity, nameNecessity, passwordNecessity) = liteDataNecessity
        val phoneTrack = registrationTracks[trackId]
        val error = when {
            registration == null -> "track.not_found"
            !registration.isConfirmed -> "magic_link.not_confirmed"
            accounts.containsKey(registration.email) -> "account.already_registered"
            passwordNecessity == LITE_DATA_REQUIRED && password.isEmpty() -> "password.empty"
            password.isNotEmpty() && password.length < MIN_PASSWORD_LENGTH -> "password.short"
            nameNecessity == LITE_DATA_REQUIRED && form["firstname"].isNullOrEmpty() -> "firstname.empty"
            phoneNumberNecessity == LITE_DATA_REQUIRED && phoneTrack?.isConfirmed != true -> "phone.not_confirmed"
            else -> null
        }
        if (registration == null || error != null) {
            respond(exchange, 200, JSONObject().put("status", "error").put("errors", JSONArray().put(error)))
            return
        }
        val displayName = listOfNotNull(form["firstname"], form["lastname"]).joinToString(" ").ifBlank { registration.email }
        val account = addAccount(registration.email, password, displayName)
        liteUids += account.uid
        phoneTrack?.takeIf { it.isConfirmed }?.phoneNumber?.let { securePhones[account.uid] = it }
        liteRegistrations.remove(trackId)
        val masterToken = newToken()
        masterTokens[masterToken] = account.uid
        val clientToken = newToken()
        clientTokens[clientToken] = account.uid
        respond(exchange, 200, userInfoJson(account).put("status", "ok").put("x_token", masterToken).put("access_token", clientToken))
    }

    companion object {
        const val ACCOUNT_TYPE = "com.yandex.passport"
        const val CHALLENGE_ALLOW = "ALLOW"
        const val CHALLENGE_DENY = "DENY"
        const val CHALLENGE_NEEDED = "CHALLENGE"
        const val LOCATION_ID = 213L
        private const val ENVIRONMENT_PRODUCTION = 1
        private const val PRIMARY_ALIAS_PORTAL = 1
        private const val PRIMARY_ALIAS_PHONISH = 10
        private const val PRIMARY_ALIAS_SOCIAL = 6
        private const val SMS_RESEND_DELAY_SECONDS = 30L
        private const val PRIMARY_ALIAS_MAILISH = 12
        private const val PRIMARY_ALIAS_LITE = 5
        private const val LITE_DATA_REQUIRED = "required"
        private const val LITE_DATA_OPTIONAL = "optional"
        private const val LITE_DATA_NOT_USED = "not_used"
        private const val MAGIC_LINK_POLL_SECONDS = 1
        private const val MAGIC_LINK_LIFETIME_SECONDS = 600
        private val EMAIL_PATTERN = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private const val TOKEN_LIFETIME_SECONDS = 31_536_000L
        private const val QR_LINK_LIFETIME_MILLIS = 300_000L
        private const val MIN_PASSWORD_LENGTH = 6
        private val LOGIN_PATTERN = Regex("[A-Za-z][A-Za-z0-9.-]*")

        private fun parseForm(encoded: String): Map<String, String> =
            encoded.split('&').filter { it.isNotEmpty() }.associate { pair ->
                val name = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
                val value = URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
                name to value
            }

        private fun encodeForm(form: Map<String, String>): String =
            form.entries.joinToString("&") { (name, value) ->
                URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
            }
    }
}
