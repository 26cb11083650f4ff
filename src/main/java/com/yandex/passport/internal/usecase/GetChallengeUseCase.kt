/*
 * Finds the modern account, gets its client token and sends both, with device and app details, to
 * GetChallengeRequest, then maps the reply's action to a ChallengeState. The return url is built
 * once from the passport frontend url. That same url is sent to the server and kept in Needed. Any
 * failure of the account lookup, the token fetch or the request is passed through unchanged.
 */
package com.yandex.passport.internal.usecase

import android.os.Build
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.data.network.GetChallengeRequest
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.AmVersionParam

/**
 * Asks the backend's risk check (`/external-score`) whether the account may go on: it lets it
 * through, refuses it, or wants the person to pass a challenge page first, which comes back to
 * [ChallengeState.Needed.returnUrl] when it is done.
 */
internal class GetChallengeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val request: GetChallengeRequest,
    private val baseUrlDispatcher: BaseUrlDispatcher,
    private val findModernAccountUseCase: FindModernAccountUseCase,
    private val getClientTokenUseCase: GetClientTokenUseCase,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val environmentDataMapper: EnvironmentDataMapper,
) : ResultAwareUseCase<Uid, GetChallengeUseCase.ChallengeState>(coroutineDispatchers.io) {

    sealed interface ChallengeState {
        /**
         * The backend answered ALLOW, in any letter case.
         */
        data object Passed : ChallengeState

        /**
         * The backend answered DENY, or it asked for a challenge but sent no page to show.
         */
        data object Denied : ChallengeState

        /**
         * The challenge page is the first tag's url.
         */
        data class Needed(
            private val tags: List<GetChallengeRequest.Tag>,
            val returnUrl: CommonUrl,
        ) : ChallengeState {
            /**
             * first() throws on an empty list, but run creates Needed only when tags is non-empty.
             */
            fun url(): CommonUrl = tags.first().url
        }
    }

    override suspend fun run(params: Uid): Result<ChallengeState> {
        // Each getOrElse returns the earlier failure as is, so the later steps run only with both
        // an account and a client token.
        val account = findModernAccountUseCase.execute(params).getOrElse { return Result.failure(it) }
        val clientToken = getClientTokenUseCase.execute(GetClientTokenUseCase.Params(account)).getOrElse { return Result.failure(it) }
        val locationId = account.locationId ?: 0L
        // Example: a frontend url of <passport url> gives <passport url>/am/finish. A missing
        // location id is passed on here as null.
        val returnUrl = returnUrl(baseUrlDispatcher.frontendPassportUrl(params.environment, account.locationId))
        return request.execute(
            GetChallengeRequest.Params(
                environment = environmentDataMapper.map(params.environment),
                locationId = locationId,
                osVersion = Build.VERSION.RELEASE.orEmpty(),
                appId = applicationDetailsProvider.applicationId,
                appVersion = applicationDetailsProvider.applicationVersion.orEmpty(),
                passportVersion = AmVersionParam.value,
                uid = params.value.toString(),
                returnUrl = returnUrl,
                clientTokenString = clientToken.value,
            )
        ).map { result ->
            when {
                // Actions are compared ignoring case, so "allow" and "Allow" also pass.
                result.action.equals(ACTION_ALLOW, ignoreCase = true) -> ChallengeState.Passed
                result.action.equals(ACTION_DENY, ignoreCase = true) -> ChallengeState.Denied
                // Any other action asks for the challenge; without a page to show it can't be passed.
                result.tags.isEmpty() -> ChallengeState.Denied
                else -> ChallengeState.Needed(result.tags, returnUrl)
            }
        }
    }

    private fun returnUrl(passportUrl: CommonUrl): CommonUrl =
        CommonUrl.from(passportUrl.toUri().buildUpon().appendEncodedPath(RETURN_PATH).build())

    private companion object {
        const val ACTION_ALLOW = "ALLOW"
        const val ACTION_DENY = "DENY"
        const val RETURN_PATH = "am/finish"
    }
}
