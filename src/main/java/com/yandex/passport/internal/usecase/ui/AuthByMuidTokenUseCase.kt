/*
 * Obtains a master token for an account by sending a member token, the account uid and the
 * environment's client credentials to a network request, and plugs that step into
 * BaseAuthorizeByMasterTokenUseCase through its getMasterToken override. Each call reports the
 * start of the token action, then either the received token or the error, all tagged with the same
 * action name and location id. The request's Result is returned unchanged after reporting, so
 * callers see the same success or failure the network layer produced.
 */
package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.api.PassportSocialProviderCode
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.data.network.GetMasterTokenByMemberTokenRequest
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.TokenActionReporter
import com.yandex.passport.internal.usecase.CheckLocationIdUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveModernAccountUseCase
import com.yandex.passport.internal.usecase.authorize.BaseAuthorizeByMasterTokenUseCase

/**
 * Only the request, mapper, credentials provider and reporter are kept as fields; the dispatchers,
 * location check and account fetch use case go straight to the base class.
 */
internal class AuthByMuidTokenUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    checkLocationIdUseCase: CheckLocationIdUseCase,
    fetchMasterAccountUseCase: FetchAndSaveModernAccountUseCase,
    private val getMasterTokenByMemberTokenRequest: GetMasterTokenByMemberTokenRequest,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val reporter: TokenActionReporter,
) : BaseAuthorizeByMasterTokenUseCase<AuthByMuidTokenUseCase.Params>(
    coroutineDispatchers,
    checkLocationIdUseCase,
    fetchMasterAccountUseCase,
) {
    override suspend fun getMasterToken(params: Params): Result<MasterToken> {
        // Credentials are picked per environment; their encrypted id and secret go into the
        // request as client id and secret.
        val credentials = masterCredentialsProvider.credentialsForEnvironment(
            params.environment
        )
        // The start is reported before the request, with no uid, so it is recorded even when the
        // request then fails.
        reporter.reportTrackStarted(
            null,
            TOKEN_ACTION_NAME,
            params.locationId
        )
        // The response's token string is wrapped by MasterToken.create only on success; a failed
        // Result passes through map untouched.
        val result = getMasterTokenByMemberTokenRequest.execute(
            GetMasterTokenByMemberTokenRequest.Params(
                environment = environmentDataMapper.map(params.environment),
                locationId = params.locationId,
                secret = credentials.encryptedSecret,
                clientId = credentials.encryptedId,
                masterTokenToAuth = params.masterToken,
                accountUid = params.accountUid.value,
            )
        ).map { responseData ->
            MasterToken.create(responseData.masterToken)
        }
        // Exactly one of the two report calls runs per request, chosen by whether the Result holds
        // an exception.
        result.exceptionOrNull().let {
            if (it == null) {
                reporter.reportMasterTokenReceived(
                    uid = params.accountUid.value,
                    masterUid = params.masterUid.value,
                    memberUid = params.memberUid.value,
                    from = TOKEN_ACTION_NAME,
                    accountsUpdateCount = params.locationId,
                )
            } else {
                // Falls back to the exception's simple class name when its message is null, so
                // the error is never null.
                reporter.reportMasterTokenError(
                    uid = params.accountUid.value,
                    masterUid = params.masterUid.value,
                    memberUid = params.memberUid.value,
                    from = TOKEN_ACTION_NAME,
                    error = it.message ?: it.javaClass.simpleName,
                    accountsUpdateCount = params.locationId,
                )
            }
        }
        return result
    }

    private companion object {
        const val TOKEN_ACTION_NAME = "by_member_token"
    }

    /**
     * masterToken may be null and is forwarded as is to the request; socialCode is not read by
     * getMasterToken.
     */
    class Params(
        val accountUid: Uid,
        val masterUid: Uid,
        val memberUid: Uid,
        val masterToken: MasterToken?,
        override val environment: Environment,
        override val analyticsFromValue: AnalyticsFromValue,
        val socialCode: PassportSocialProviderCode? = null,
        override val locationId: Long,
    ) : BaseAuthorizeByMasterTokenUseCase.AuthParams
}
