/*
 * Picks the master credentials for an Android account. It reads the account's user data as JSON
 * and takes its stored client id, and the provider then resolves credentials for that client or a
 * default. If any step throws, the environment's credentials are used instead. The work runs on
 * the IO dispatcher.
 */
package com.yandex.passport.internal.usecase

import android.accounts.Account

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.MasterCredentials
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper
import com.yandex.passport.internal.credentials.MasterCredentialsProvider

import org.json.JSONObject

internal open class TryGetMasterCredentialsByAccount(
    coroutineDispatchers: CoroutineDispatchers,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val accountManagerHelper: AndroidAccountManagerHelper
) : UseCase<TryGetMasterCredentialsByAccount.Params, MasterCredentials>(coroutineDispatchers.io) {
    override suspend fun run(params: Params): MasterCredentials {
        return try {
            // When the user data is null, requireNotNull throws, and malformed JSON throws a
            // JSONException. The catch below handles both.
            val userData = requireNotNull(accountManagerHelper.getUserData(params.account)?.let(::JSONObject))
            // A missing key makes getString throw a JSONException, so this also falls back to the
            // environment's credentials.
            val clientId = requireNotNull(userData.getString("x_token_client_id"))
            masterCredentialsProvider.credentialsForClientOrDefault(params.environment, clientId)
        } catch (e: Exception) {
            // No stored client id for the account: use the environment's credentials.
            masterCredentialsProvider.credentialsForEnvironment(params.environment)
        }
    }

    data class Params(
        val account: Account,
        val environment: Environment
    )
}
