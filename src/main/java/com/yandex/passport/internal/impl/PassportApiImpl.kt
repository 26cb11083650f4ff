package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.PassportApi
import com.yandex.passport.api.PassportAuthorizationUrlProperties
import com.yandex.passport.api.PassportAutoLoginProperties
import com.yandex.passport.api.PassportAutoLoginResult
import com.yandex.passport.api.PassportContracts
import com.yandex.passport.api.PassportCredentials
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PassportToken
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.ManifestConst
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.properties.AuthorizationUrlProperties
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.provider.InternalProvider

/**
 * [PassportApi] for any of the host's processes: each call goes to the SDK's [InternalProvider],
 * which runs in the ":passport" process the host initialises the SDK in. There the accounts are
 * those the SDK's [AccountsRetriever] reads from the system account manager, the current one is
 * the one [CurrentAccountManager] finds, and the client (OAuth) tokens are cached in the account
 * manager per client id and got from the backend for the master token when missing.
 */
internal class PassportApiImpl(
    private val context: Context,
) : PassportApi {

    private val commonImpl = object : CommonImpl {
        // The screens the intents start run in the ":passport" process, where the host
        // initialises the SDK: the calling process needs nothing first.
        override fun onStart() = Unit

        override fun onError(ex: RuntimeException) {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "Failed to create the SDK screen intent", ex)
            }
        }
    }

    /**
     * Runs [method] in the SDK's process through its provider: the result comes back in the reply
     * bundle and is read from it, a failure as the exception it carries.
     */
    private fun <T> call(method: Method<T>): T {
        val reply = context.contentResolver.call(InternalProvider.getUri(context.packageName), method.name, null, method.toBundle())
        return method.parseResult(checkNotNull(reply) { "No reply from the SDK's provider to ${method.name}" }).getOrThrow()
    }

    override fun getCurrentAccount(): PassportAccount? =
        call(Method.GetCurrentAccount)

    override fun getAccount(uid: PassportUid): PassportAccount =
        call(Method.GetAccountByUid(PassportUidImpl.from(uid)))

    override fun createLoginIntent(context: Context, properties: PassportLoginProperties): Intent =
        Intent().setClassName(context, LOGIN_ACTIVITY).putExtras(LoginProperties.from(properties).toBundle())

    override fun getAuthorizationUrl(
        passportUid: PassportUid,
        returnUrl: String,
        tld: String,
        defaultEmail: String?,
    ): String = getAuthorizationUrl(
        AuthorizationUrlProperties(PassportUidImpl.from(passportUid), returnUrl, tld, emptyMap())
    )

    override fun getAuthorizationUrl(properties: PassportAuthorizationUrlProperties): String =
        call(Method.GetAuthorizationUrl(AuthorizationUrlProperties.from(properties)))

    override fun getToken(passportUid: PassportUid): PassportToken =
        token(call(Method.GetToken(PassportUidImpl.from(passportUid), null)).value)

    override fun getToken(passportUid: PassportUid, credentials: PassportCredentials): PassportToken =
        token(call(Method.GetToken(PassportUidImpl.from(passportUid), ClientCredentials.from(credentials))).value)

    override fun logout(passportUid: PassportUid) =
        call(Method.Logout(PassportUidImpl.from(passportUid)))

    override fun tryAutoLogin(context: Context, properties: PassportAutoLoginProperties): PassportAutoLoginResult {
        val account = tryAutoLogin(properties)
        return object : PassportAutoLoginResult {
            override val isLoggedIn: Boolean = true
            override val account: PassportAccount = account
        }
    }

    override fun tryAutoLogin(properties: PassportAutoLoginProperties): PassportAccount =
        call(Method.TryAutoLogin(AutoLoginProperties.from(properties)))

    override fun createAutoLoginIntent(context: Context, uid: PassportUid, properties: PassportAutoLoginProperties): Intent =
        Intent().setClassName(context, AUTO_LOGIN_ACTIVITY)
            .putExtra(EXTRA_LOGIN_PROPERTIES_UID, uid.value)
            .putExtra(EXTRA_LOGIN_PROPERTIES_ENVIRONMENT, uid.environment.integer)
            .putExtras(AutoLoginProperties.from(properties).toBundle())

    override fun dropToken(token: String) =
        call(Method.DropToken(ClientToken(token, "")))

    override fun getContracts(): PassportContracts =
        PassportContractsImpl(KPassportIntentFactoryImpl(context, commonImpl))

    /**
     * Marks the account with [uid] as the one the host works with, as the login screens do when
     * they finish.
     */
    fun setCurrentAccount(uid: PassportUid) =
        call(Method.SetCurrentAccount(PassportUidImpl.from(uid)))

    private fun token(value: String): PassportToken = object : PassportToken {
        override val value: String = value
        override fun toString(): String = "PassportToken(value=***)"
    }

    companion object {
        const val ACCOUNT_TYPE = ManifestConst.AccountType.ACCOUNT_TYPE
        private const val LOGIN_ACTIVITY = "com.yandex.passport.internal.ui.router.LoginRouterActivity"
        private const val AUTO_LOGIN_ACTIVITY = LOGIN_ACTIVITY
        const val EXTRA_LOGIN_PROPERTIES_UID = "passport-login-properties-uid"
        const val EXTRA_LOGIN_PROPERTIES_ENVIRONMENT = "passport-login-properties-environment"
    }
}
