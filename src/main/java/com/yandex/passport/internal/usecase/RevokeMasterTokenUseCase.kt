/*
 * Revokes a master token on the backend and reports the outcome. run picks client credentials by
 * the revoke mode, builds the request from those credentials, the uid's environment, the token and
 * the account's location, and sends it. On success it reports the revocation and, when an account
 * is given, drops that account's client tokens. On failure it reports the error. The request's
 * Result is returned as is, and the base class is handed the io dispatcher.
 */
package com.yandex.passport.internal.usecase

import android.accounts.Account
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.data.network.RevokeMasterTokenRequest
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingInteractor
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.RevokePlace
import com.yandex.passport.internal.report.reporters.TokenActionReporter

internal class RevokeMasterTokenUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val revokeMasterTokenRequest: RevokeMasterTokenRequest,
    private val tryGetMasterCredentialsByAccount: TryGetMasterCredentialsByAccount,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val tokenActionReporter: TokenActionReporter,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val clientTokenDroppingInteractor: ClientTokenDroppingInteractor,
) : ResultAwareUseCase<RevokeMasterTokenUseCase.Params, Unit>(coroutineDispatchers.io) {

    /**
     * Entry point that accepts only account-based revocation; it wraps its arguments into Params
     * and passes them to the inherited invoke.
     */
    suspend fun execute(
        account: ModernAccount?,
        masterToken: MasterToken,
        revokeMode: RevokeMode.ByAccount,
        uid: Uid,
        revokePlace: RevokePlace,
    ): Result<Unit> = invoke(Params(account, masterToken, revokeMode, uid, revokePlace))

    override suspend fun run(params: Params): Result<Unit> {
        // Credentials are looked up in the uid's environment, either through the account-based
        // lookup or through the provider for the given client id.
        val credentials = when (val mode = params.revokeMode) {
            is RevokeMode.ByAccount -> tryGetMasterCredentialsByAccount(
                TryGetMasterCredentialsByAccount.Params(
                    mode.account,
                    params.uid.environment,
                )
            )
            is RevokeMode.ByKnownClientId -> masterCredentialsProvider.credentialsForClientOrDefault(
                params.uid.environment,
                mode.clientId
            )
        }
        // With no account, locationId is sent as null.
        val requestParams = RevokeMasterTokenRequest.Params(
            environment = environmentDataMapper.map(params.uid.environment),
            clientId = credentials.encryptedId,
            clientSecret = credentials.encryptedSecret,
            masterTokenValue = params.masterToken.valueOrDash,
            locationId = params.account?.locationId,
        )

        val result = revokeMasterTokenRequest(requestParams)

        if (result.isSuccess) {
            tokenActionReporter.reportRevoked(
                place = params.revokePlace,
                uid = params.uid,
                masterTokenUid = params.account?.uid,
                masterToken = params.masterToken.valueOrDash,
            )
            // Client tokens are dropped only after a successful revoke and only when an account
            // was passed; with a null account this step is skipped.
            params.account?.let { clientTokenDroppingInteractor.dropAccount(it) }
        }

        // A successful Result carries no exception, so on any single call only one of the two
        // reporting branches runs.
        result.exceptionOrNull()?.let {
            tokenActionReporter.reportRevokeFailed(
                place = params.revokePlace,
                uid = params.uid,
                masterTokenUid = params.account?.uid,
                masterToken = params.masterToken.valueOrDash,
                throwable = it,
            )
        }

        // The Result is returned unchanged, so callers still see the request's own failure after
        // it has been reported.
        return result
    }

    data class Params(
        val account: ModernAccount?,
        val masterToken: MasterToken,
        val revokeMode: RevokeMode,
        val uid: Uid,
        val revokePlace: RevokePlace,
    )

    /**
     * The revoke mode decides where client credentials come from: a system Account or a known
     * client id string.
     */
    sealed class RevokeMode {
        data class ByAccount(val account: Account) : RevokeMode()
        data class ByKnownClientId(val clientId: String) : RevokeMode()
    }

}
