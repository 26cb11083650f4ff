/*
 * Fetches a user's info with a master token and builds one combined result. The user info request
 * runs first, and its payload is mapped to a UserInfo and a Uid. The master token is then rotated
 * for the matching stored account, but only when a flag, the server reply and a non-team
 * environment all allow it. The rotation's credentials are written into the user info body, and
 * its new token is returned alongside the upgrade status and the members. Stored accounts are read
 * through AccountsRetriever both for the rotation and for the upgrade status check.
 */
package com.yandex.passport.internal.usecase

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.PassportAccountUpgradeStatus
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.core.UserInfo
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.data.mapper.UserInfoMapper
import com.yandex.passport.data.network.CompleteStatusRequest
import com.yandex.passport.data.network.GetChildrenInfoRequest
import com.yandex.passport.data.network.GetUserInfoRequest
import com.yandex.passport.internal.MasterCredentials
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.rotation.MasterTokenRotationUseCase
import org.json.JSONObject

/**
 * Runs on the IO dispatcher handed to the base use case, so the network request and account reads
 * stay off the caller's thread.
 */
@StabilityInferred(parameters = 0)
internal open class GetAllUserInfoUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val userInfoRequest: GetUserInfoRequest,
    private val accountsRetriever: AccountsRetriever,
    private val flagRepository: FlagRepository,
    private val masterTokenRotationUseCase: MasterTokenRotationUseCase,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val userInfoMapper: UserInfoMapper,
) : ResultAwareUseCase<GetAllUserInfoUseCase.Params, GetAllUserInfoUseCase.MegaUserInfo>(coroutineDispatchers.io) {

    @StabilityInferred(parameters = 0)
    data class Params(
        val masterToken: MasterToken,
        val environment: Environment,
        val locationId: Long,
        val language: String?,
        val eTag: String?
    )

    /**
     * Only userInfo is required; the other fields default to null or empty so run fills in just
     * what the reply and rotation provide.
     */
    @StabilityInferred(parameters = 0)
    data class MegaUserInfo(
        val userInfo: UserInfo,
        val passportAccountUpgradeStatus: PassportAccountUpgradeStatus? = null,
        val members: List<GetChildrenInfoRequest.Member> = emptyList(),
        val masterMembers: List<UserInfo> = emptyList(),
        val newMasterToken: MasterToken? = null
    )

    override suspend fun run(params: Params): Result<MegaUserInfo> {
        /**
         * Any request failure is returned at once as this use case's failure, so no mapping,
         * rotation or account lookup happens.
         */
        val result = userInfoRequest.run(
            GetUserInfoRequest.Params(
                masterToken = params.masterToken,
                environment = environmentDataMapper.map(params.environment),
                locationId = params.locationId,
                language = params.language,
                eTag = params.eTag
            ),
        ).getOrElse { return Result.failure(it) }

        val userInfoData = result.userInfoData
        val userInfo = userInfoMapper.mapToUserInfo(userInfoData)
        /**
         * Combines the caller's environment with the mapped uid value; both the rotation and the
         * upgrade status use it to find the stored account.
         */
        val uid = Uid.from(params.environment, userInfo.uidValue)

        /**
         * A new token is produced only when shouldResetXToken passes and the reply also carries a
         * non-null xTokenClientId; in any other case rotationMasterToken stays null.
         */
        val rotationMasterToken: MasterTokenRotationUseCase.RotationMasterToken? = if (shouldResetXToken(result.xTokenNeedReset, params.environment)) {
            val encryptedSecret = result.xTokenClientId
            if (encryptedSecret != null) {
                // The account may not be stored locally; a null result is passed to the rotation
                // as it is.
                val maybeMasterAccount = accountsRetriever.retrieve().findByUid(uid)
                // A failed rotation becomes null through getOrNull, so the overall result still
                // succeeds, just without a new token or client id in the body.
                masterTokenRotationUseCase.run(
                    MasterTokenRotationUseCase.Params(
                        masterAccount = maybeMasterAccount,
                        masterToken = params.masterToken,
                        environment = params.environment,
                        locationId = params.locationId,
                        encryptedSecret = encryptedSecret,
                        guidForMetrica = uid
                    )
                ).getOrNull()
            } else {
                null
            }
        } else {
            null
        }

        /**
         * The upgrade status is computed only when the reply includes a complete status; otherwise
         * it stays null.
         */
        return Result.success(
            MegaUserInfo(
                userInfo = addXTokenClientId(userInfo, rotationMasterToken?.credentials),
                passportAccountUpgradeStatus = result.completeStatus?.let { getUpgradeStatus(it, uid) },
                members = result.members,
                newMasterToken = rotationMasterToken?.masterToken,
            )
        )
    }

    /**
     * Checks run in order: required wins over recommended, then complete or unavailable completion
     * mean NOT_NEEDED. The creation time matters only when completion is available but neither
     * required nor recommended. A missing account or a null createdAtMillis makes the comparison
     * null rather than true, so that case also gives SKIPPED.
     */
    private fun getUpgradeStatus(result: CompleteStatusRequest.Result, uid: Uid): PassportAccountUpgradeStatus {
        val account = accountsRetriever.retrieve().findByUid(uid)
        val accountCreationTimestamp = account?.createdAtMillis?.let { CommonTime(it) }
        return when {
            result.isCompletionRequired -> PassportAccountUpgradeStatus.REQUIRED
            result.isCompletionRecommended -> PassportAccountUpgradeStatus.NEEDED
            result.isComplete -> PassportAccountUpgradeStatus.NOT_NEEDED
            !result.isCompletionAvailable -> PassportAccountUpgradeStatus.NOT_NEEDED
            // skipped unless the account timestamp matches CommonTime.zero
            CommonTime.zero.let {
                accountCreationTimestamp?.let { create ->
                    create.durationMs == it.durationMs
                }
            } != true ->
                PassportAccountUpgradeStatus.SKIPPED
            else -> PassportAccountUpgradeStatus.NOT_NEEDED
        }
    }

    /**
     * Without rotation credentials the info comes back unchanged. Otherwise the body is parsed as
     * a JSON object and x_token_client_id is set on it. A null body or a parse error is caught,
     * and the original info is returned.
     */
    private fun addXTokenClientId(userInfo: UserInfo, credentials: MasterCredentials?): UserInfo {
        credentials ?: return userInfo
        return try {
            val clientId = credentials.encryptedSecret
            userInfo.copy(body = JSONObject(userInfo.body!!).put("x_token_client_id", clientId).toString())
        } catch (e: Exception) {
            userInfo
        }
    }

    /**
     * All three conditions must hold, so team environments never rotate, even when the flag is on
     * and the server asks for a reset.
     */
    private fun shouldResetXToken(xTokenNeedReset: Boolean, environment: Environment) =
        flagRepository.getFlagValue(PassportFlags.MASTER_TOKEN_ROTATION) && xTokenNeedReset && !environment.isTeam
}
