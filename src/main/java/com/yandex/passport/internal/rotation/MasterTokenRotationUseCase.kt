package com.yandex.passport.internal.rotation

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.internal.MasterCredentials
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.report.reporters.RevokePlace
import com.yandex.passport.internal.usecase.GetMasterTokenByMasterTokenUseCase
import com.yandex.passport.internal.usecase.RevokeMasterTokenUseCase

/**
 * Replaces a master token the backend asked to reset: a new one is issued by the old one to the
 * SDK's other built-in master client, then the old one is revoked.
 */
internal class MasterTokenRotationUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getMasterTokenByMasterTokenUseCase: GetMasterTokenByMasterTokenUseCase,
    private val revokeMasterTokenUseCase: RevokeMasterTokenUseCase,
    private val credentialsProvider: MasterCredentialsProvider,
) : ResultAwareUseCase<MasterTokenRotationUseCase.Params, MasterTokenRotationUseCase.RotationMasterToken>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): Result<RotationMasterToken> {
        // The old token was issued to the client named by encryptedSecret; the new one goes to
        // another built-in client of the same environment.
        val credentials = credentialsProvider.credentialsForClient(params.encryptedSecret, params.environment)
        val newMasterToken = getMasterTokenByMasterTokenUseCase.execute(
            GetMasterTokenByMasterTokenUseCase.Params(
                masterToken = params.masterToken,
                masterCredentials = credentials,
                environment = params.environment,
                locationId = params.locationId,
                analyticsFromValue = ROTATION,
            )
        ).getOrElse { return Result.failure(it) }
        // A failed revoke is reported by the revoke use case; the new token stands either way.
        revokeMasterTokenUseCase.execute(
            RevokeMasterTokenUseCase.Params(
                account = params.masterAccount,
                masterToken = params.masterToken,
                revokeMode = RevokeMasterTokenUseCase.RevokeMode.ByKnownClientId(params.encryptedSecret),
                uid = params.guidForMetrica,
                revokePlace = RevokePlace.UNKNOWN,
            )
        )
        return Result.success(RotationMasterToken(newMasterToken, credentials))
    }

    data class Params(
        val masterAccount: ModernAccount?,
        val masterToken: MasterToken,
        val environment: Environment,
        val locationId: Long,
        val encryptedSecret: String,
        val guidForMetrica: Uid,
    )

    data class RotationMasterToken(
        val masterToken: MasterToken,
        val credentials: MasterCredentials,
    )

    private companion object {
        val ROTATION = AnalyticsFromValue("master_token_rotation", "false", false)
    }
}
