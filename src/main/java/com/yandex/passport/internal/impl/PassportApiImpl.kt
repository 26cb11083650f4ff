package com.yandex.passport.internal.impl

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.PassportApi
import com.yandex.passport.api.PassportAuthorizationUrlProperties
import com.yandex.passport.api.PassportAutoLoginProperties
import com.yandex.passport.api.PassportAutoLoginResult
import com.yandex.passport.api.PassportCredentials
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PassportToken
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.PassportUrlType
import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.api.exception.PassportAutoLoginImpossibleException
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.properties.AuthorizationUrlProperties
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.Properties
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException

/**
 * [PassportApi] for the host process: accounts are those of the system account manager of the
 * SDK's account type, the client (OAuth) tokens are cached there per client id and are got from
 * the backend for the master token when missing.
 */
internal class PassportApiImpl(
    private val context: Context,
    private val properties: Properties,
) : PassportApi {

    private val accountManager: AccountManager = AccountManager.get(context)
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val okHttpClient: OkHttpClient by lazy { properties.httpClientBuilder.build() }

    private fun systemAccounts(): List<Account> = accountManager.getAccountsByType(ACCOUNT_TYPE).toList()

    private fun rowOf(account: Account): AccountRow = AccountRow(
        name = account.name,
        token = accountManager.getPassword(account),
        uid = accountManager.getUserData(account, KEY_UID),
        userInfoBody = accountManager.getUserData(account, KEY_USER_INFO_BODY),
        userInfoMeta = accountManager.getUserData(account, KEY_USER_INFO_META),
        stashBody = accountManager.getUserData(account, KEY_STASH),
        legacyAccountType = accountManager.getUserData(account, KEY_ACCOUNT_TYPE),
        legacyAffinity = accountManager.getUserData(account, KEY_AFFINITY),
        legacyExtraDataBody = accountManager.getUserData(account, KEY_EXTRA_DATA),
    )

    private fun uidOf(row: AccountRow): Uid? = row.uid?.let { Uid.from(it) ?: it.toLongOrNull()?.let { value -> Uid.from(value) } }

    private fun findAccount(uid: PassportUid): Pair<Account, AccountRow>? {
        val wanted = Uid.from(Environment.from(uid.environment), uid.value)
        return systemAccounts().map { it to rowOf(it) }.firstOrNull { (_, row) -> uidOf(row) == wanted }
    }

    private fun toPassportAccount(row: AccountRow, uid: Uid): PassportAccount {
        val userInfo = row.userInfoBody?.let { runCatching { JSONObject(it) }.getOrNull() }
        val passportUid = PassportUidImpl.from(PassportUid.create(uid.environment, uid.value))
        val displayName = userInfo?.optString("display_name")?.takeIf { it.isNotEmpty() } ?: row.name
        val avatarUrl = userInfo?.optString("avatar_url")?.takeIf { it.isNotEmpty() }
        return object : PassportAccount {
            override val uid: PassportUid = passportUid
            override val displayName: String = displayName
            override val login: String = row.name
            override val avatarUrl: String? = avatarUrl
            override fun toString(): String = "PassportAccount(uid=$uid, login=$login)"
        }
    }

    override fun getCurrentAccount(): PassportAccount? {
        val current = preferences.getString(KEY_CURRENT_UID, null)?.let { Uid.from(it) } ?: return null
        return runCatching { getAccount(PassportUid.create(current.environment, current.value)) }.getOrNull()
    }

    override fun getAccount(uid: PassportUid): PassportAccount {
        val (_, row) = findAccount(uid) ?: throw PassportAccountNotFoundException(uid)
        return toPassportAccount(row, checkNotNull(uidOf(row)))
    }

    override fun createLoginIntent(context: Context, properties: PassportLoginProperties): Intent =
        Intent().setClassName(context, LOGIN_ACTIVITY)
            .putExtra(EXTRA_LOGIN_PROPERTIES_UID, properties.uid?.value ?: 0L)
            .putExtra(EXTRA_LOGIN_PROPERTIES_ENVIRONMENT, LoginProperties.from(properties).filter?.primaryEnvironment?.integer ?: 0)

    override fun getAuthorizationUrl(
        passportUid: PassportUid,
        returnUrl: String,
        tld: String,
        defaultEmail: String?,
    ): String = getAuthorizationUrl(
        AuthorizationUrlProperties(PassportUidImpl.from(passportUid), returnUrl, tld, emptyMap())
    )

    override fun getAuthorizationUrl(properties: PassportAuthorizationUrlProperties): String {
        val urlProperties = AuthorizationUrlProperties.from(properties)
        val (_, row) = findAccount(urlProperties.uid) ?: throw PassportAccountNotFoundException(urlProperties.uid)
        val masterToken = row.token?.takeIf { it.isNotEmpty() && it != "-" } ?: throw PassportAccountNotAuthorizedException()
        val response = post(
            "1/bundle/auth/x_token/",
            mapOf("type" to "x-token", "retpath" to urlProperties.returnUrl),
            mapOf("Ya-Consumer-Authorization" to "OAuth $masterToken"),
        )
        val trackId = response.optString("track_id")
        val host = response.optString("passport_host")
        if (trackId.isEmpty() || host.isEmpty()) {
            throw PassportIOException(IOException("no track for authorization url: $response"))
        }
        return Uri.parse(host).buildUpon().appendEncodedPath("auth/session/").appendQueryParameter("track_id", trackId)
            .build().toString()
    }

    override fun getToken(passportUid: PassportUid): PassportToken {
        val credentials = properties.getClientCredentials(passportUid.environment)
            ?: throw PassportCredentialsNotFoundException(passportUid.environment)
        return getToken(passportUid, credentials)
    }

    override fun getToken(passportUid: PassportUid, credentials: PassportCredentials): PassportToken {
        val clientCredentials = ClientCredentials.from(credentials)
        val (account, row) = findAccount(passportUid) ?: throw PassportAccountNotFoundException(passportUid)
        accountManager.peekAuthToken(account, clientCredentials.clientId)?.let { return token(it) }
        val masterToken = row.token?.takeIf { it.isNotEmpty() && it != "-" } ?: throw PassportAccountNotAuthorizedException()
        val response = post(
            "1/token",
            mapOf(
                "grant_type" to "x-token",
                "access_token" to masterToken,
                "client_id" to clientCredentials.clientId,
                "client_secret" to clientCredentials.clientSecret,
            ),
            emptyMap(),
        )
        val value = response.optString("access_token")
        if (value.isEmpty()) {
            if (response.optString("error") == "invalid_grant") {
                throw PassportAccountNotAuthorizedException()
            }
            throw PassportIOException(IOException("no access_token in response: $response"))
        }
        accountManager.setAuthToken(account, clientCredentials.clientId, value)
        return token(value)
    }

    override fun logout(passportUid: PassportUid) {
        val found = findAccount(passportUid)
        if (found != null) {
            for (credentials in properties.credentialsMap.values) {
                accountManager.setAuthToken(found.first, credentials.clientId, null)
            }
        }
        val current = preferences.getString(KEY_CURRENT_UID, null)?.let { Uid.from(it) }
        if (current != null && current.value == passportUid.value) {
            preferences.edit().remove(KEY_CURRENT_UID).apply()
        }
    }

    override fun tryAutoLogin(context: Context, properties: PassportAutoLoginProperties): PassportAutoLoginResult {
        val account = tryAutoLogin(properties)
        return object : PassportAutoLoginResult {
            override val isLoggedIn: Boolean = true
            override val account: PassportAccount = account
        }
    }

    override fun tryAutoLogin(properties: PassportAutoLoginProperties): PassportAccount {
        val autoLoginProperties = AutoLoginProperties.from(properties)
        if (!autoLoginProperties.isAutoLoginAllowed) {
            throw PassportAutoLoginImpossibleException("auto login is not allowed")
        }
        val filter = autoLoginProperties.filter
        val candidates = systemAccounts().map { rowOf(it) }
            .filter { !it.token.isNullOrEmpty() && it.token != "-" }
            .mapNotNull { row -> uidOf(row)?.let { row to it } }
            .filter { (_, uid) -> uid.environment == filter.primaryEnvironment || uid.environment == filter.environment }
        val (row, uid) = candidates.firstOrNull() ?: throw PassportAutoLoginImpossibleException("no suitable accounts")
        preferences.edit().putString(KEY_CURRENT_UID, uid.serialize()).apply()
        return toPassportAccount(row, uid)
    }

    override fun createAutoLoginIntent(context: Context, uid: PassportUid, properties: PassportAutoLoginProperties): Intent =
        Intent().setClassName(context, AUTO_LOGIN_ACTIVITY)
            .putExtra(EXTRA_LOGIN_PROPERTIES_UID, uid.value)
            .putExtra(EXTRA_LOGIN_PROPERTIES_ENVIRONMENT, uid.environment.integer)

    override fun dropToken(token: String) {
        for (account in systemAccounts()) {
            for (credentials in properties.credentialsMap.values) {
                if (accountManager.peekAuthToken(account, credentials.clientId) == token) {
                    accountManager.invalidateAuthToken(ACCOUNT_TYPE, token)
                    accountManager.setAuthToken(account, credentials.clientId, null)
                }
            }
        }
    }

    /**
     * Marks the account with [uid] as the one the host works with, as the login screens do when
     * they finish.
     */
    fun setCurrentAccount(uid: PassportUid) {
        preferences.edit().putString(KEY_CURRENT_UID, Uid.from(Environment.from(uid.environment), uid.value).serialize()).apply()
    }

    private fun token(value: String): PassportToken = object : PassportToken {
        override val value: String = value
        override fun toString(): String = "PassportToken(value=***)"
    }

    private fun backendUrl(): String =
        properties.urlOverride.urls[PassportUrlType.BACKEND]
            ?: throw PassportIOException(IOException("no backend url set in PassportProperties"))

    private fun post(path: String, form: Map<String, String>, headers: Map<String, String>): JSONObject {
        val body = FormBody.Builder().apply { form.forEach { (name, value) -> add(name, value) } }.build()
        val request = Request.Builder()
            .url(Uri.parse(backendUrl()).buildUpon().appendEncodedPath(path).build().toString())
            .apply { (properties.headers + headers).forEach { (name, value) -> header(name, value) } }
            .post(body)
            .build()
        try {
            okHttpClient.newCall(request).execute().use { response ->
                return JSONObject(response.body?.string().orEmpty().ifEmpty { "{}" })
            }
        } catch (e: IOException) {
            throw PassportIOException(e)
        } catch (e: org.json.JSONException) {
            throw PassportIOException(IOException(e))
        }
    }

    companion object {
        const val ACCOUNT_TYPE = "com.yandex.passport"
        const val KEY_UID = "uid"
        const val KEY_USER_INFO_BODY = "user_info_body"
        const val KEY_USER_INFO_META = "user_info_meta"
        const val KEY_STASH = "stash"
        const val KEY_ACCOUNT_TYPE = "account_type"
        const val KEY_AFFINITY = "affinity"
        const val KEY_EXTRA_DATA = "extra_data"
        private const val PREFERENCES_NAME = "passport_current_account"
        private const val KEY_CURRENT_UID = "current_uid"
        private const val LOGIN_ACTIVITY = "com.yandex.passport.internal.ui.router.LoginRouterActivity"
        private const val AUTO_LOGIN_ACTIVITY = LOGIN_ACTIVITY
        const val EXTRA_LOGIN_PROPERTIES_UID = "passport-login-properties-uid"
        const val EXTRA_LOGIN_PROPERTIES_ENVIRONMENT = "passport-login-properties-environment"
    }
}
