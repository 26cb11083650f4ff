/*
 * Gets a client token for an account, either by reusing the one stored for its uid and client id
 * or by exchanging the account's master token for a new one over the network. run picks the client
 * credentials and then calls getClientToken, which falls back to getNewToken on a miss, or calls
 * getNewToken directly when forceNew is set. getNewToken holds all side effects of a network
 * exchange. On success it reports the token, saves it and marks the uid for push. On failure it
 * reports the error and drops the account's token for an InvalidTokenException.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.PassportCredentialsNotFoundException
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.data.network.GetClientOrMasterTokenByMasterTokenRequest
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.toPassportEnvironmentImpl
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.dao.ClientTokenDao
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.push.PushSubscriber
import com.yandex.passport.internal.push.PushSubscriptionScheduler
import com.yandex.passport.internal.report.reporters.DropPlace
import com.yandex.passport.internal.report.reporters.TokenActionReporter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

internal open class GetClientTokenUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val properties: Properties,
    private val clientTokenDao: ClientTokenDao,
    private val accountsUpdater: AccountsUpdater,
    private val getClientTokenByMasterTokenRequest: GetClientOrMasterTokenByMasterTokenRequest,
    private val databaseHelper: DatabaseHelper,
    private val pushSubscriptionScheduler: PushSubscriptionScheduler,
    private val tokenActionReporter: TokenActionReporter,
    private val pushSubscriber: PushSubscriber,
    private val environmentDataMapper: EnvironmentDataMapper,
) : ResultAwareUseCase<GetClientTokenUseCase.Params, ClientToken>(coroutineDispatchers.io) {

    /**
     * Получение client токена.
     */
    data class Params(
        val account: ModernAccount,
        val clientCredentials: ClientCredentials? = null,
        val forceNew: Boolean = false,
    )

    override suspend fun run(params: Params): Result<ClientToken> {
        val environment = params.account.uid.environment
        /**
         * Credentials passed in params take priority over those configured in properties for the
         * account's environment. If neither exists, this throws rather than returning a failed
         * Result.
         */
        val clientCredentials = params.clientCredentials ?: properties.getClientCredentials(environment)
            ?: throw PassportCredentialsNotFoundException(environment.toPassportEnvironmentImpl())
        /**
         * forceNew true skips the stored token entirely and always goes to the network.
         */
        return when (params.forceNew) {
            true -> {
                getNewToken(
                    account = params.account,
                    clientCredentials = clientCredentials,
                    properties = properties,
                )
            }

            false -> {
                getClientToken(
                    account = params.account,
                    clientCredentials = clientCredentials,
                    properties = properties,
                )
            }
        }
    }

    private suspend fun getClientToken(
        account: ModernAccount,
        clientCredentials: ClientCredentials,
        properties: Properties,
    ): Result<ClientToken> {
        // A timeout counts as a failure, any other cancellation is propagated
        val clientTokenResult = try {
            // The lookup key is the pair of uid and client id. A null lookup result is turned into
            // InvalidTokenException so that a missing token takes the same failure path as a
            // lookup that threw.
            val clientToken = clientTokenDao.findClientToken(
                account.uid,
                clientCredentials.clientId
            )
            if (clientToken != null) {
                Result.success(clientToken)
            } else {
                throw InvalidTokenException()
            }
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is a subclass of CancellationException, so this catch
            // must stay before the next one; otherwise a timeout would be rethrown instead of
            // falling through to a network fetch.
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // Only a success returns here. The lookup's failure is discarded and never reaches the
        // caller, which sees only the outcome of the network fetch.
        if (clientTokenResult.isSuccess) {
            return clientTokenResult
        }
        // getOrThrow followed by runCatching turns a failed Result, or anything getNewToken throws
        // outside its own Result, into a single failed Result.
        return runCatching {
            getNewToken(
                account = account,
                clientCredentials = clientCredentials,
                properties = properties,
            ).getOrThrow()
        }
    }

    private suspend fun getNewToken(
        account: ModernAccount,
        clientCredentials: ClientCredentials,
        properties: Properties,
    ): Result<ClientToken> {
        // The master token and the client id and secret are sent as the application credentials,
        // together with the environment's mapped URL and the locale's language, to obtain a client
        // token.
        val result = getClientTokenByMasterTokenRequest.execute(
            GetClientOrMasterTokenByMasterTokenRequest.Params(
                environmentUrl = environmentDataMapper.map(account.uid.environment),
                masterToken = account.masterToken,
                uid = account.uid,
                applicationId = clientCredentials.clientId,
                applicationSecret = clientCredentials.clientSecret,
                language = properties.locale.language,
            )
        ).mapCatching {
            // The response token is paired with the client id used for the request. mapCatching
            // turns an exception thrown while building it into a failure.
            ClientToken(
                value = it.token,
                decryptedClientId = clientCredentials.clientId
            )
        }
        result
            .onSuccess { clientToken ->
                tokenActionReporter.reportReceived(account.uid.value.toString())
                // The token is persisted only after a successful exchange, so a failed fetch never
                // overwrites what is stored.
                databaseHelper.saveTokenForUid(account.uid, clientToken)
                // The flag is set and the scheduled subscription invalidated only once per
                // unsubscribed uid. Later successful fetches for an already subscribed uid skip
                // both steps.
                if (!pushSubscriber.isSubscribed(account.uid)) {
                    pushSubscriber.setSubscribed(account.uid, true)
                    pushSubscriptionScheduler.invalidateSubscription(account.uid)
                }
            }
            .onFailure { throwable ->
                tokenActionReporter.reportErrorWithUid(throwable.message.toString(), account.uid.value.toString())
                // Only an invalid-token failure drops the account's token, tagged with
                // GET_CLIENT_TOKEN as the place. Other errors, such as network failures, leave the
                // account as it is.
                if (throwable is InvalidTokenException) {
                    accountsUpdater.dropToken(account, DropPlace.GET_CLIENT_TOKEN)
                }
            }
        // The onSuccess and onFailure blocks only add side effects, and the unchanged Result is
        // what callers receive.
        return result
    }
}
