package com.yandex.passport.internal.usecase

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.core.accounts.AccountsSaver

internal class AuthorizeByMasterTokenUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val fetchModernAccountUseCase: FetchMasterAccountUseCase,
    private val accountsSaver: AccountsSaver,
) : ResultAwareUseCase<AuthorizeByMasterTokenUseCase.Params, ModernAccount>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): Result<ModernAccount> = runBlockingCatchingFlat {
        // The same source value tags both the fetch and the save event.
        val analyticsFromValue = MASTER_TOKEN_AUTHORIZATION
        fetchModernAccountUseCase(
            FetchMasterAccountUseCase.Params(
                params.environment,
                0L,
                params.masterToken,
                null,
                analyticsFromValue
            )
        ).map { account ->
            // An empty list allows any account type
            if (params.allowedAliasTypes.isNotEmpty() && params.allowedAliasTypes.none { it == account.primaryAliasType }) {
                throw InvalidTokenException("Invalid token. Wrong account type: ${account.primaryAliasType}")
            }

            // Saving runs only after the fetch succeeded and the type check passed.
            accountsSaver.save(account, analyticsFromValue.isNewAccount)
        }
    }

    /**
     * allowedAliasTypes is matched against account.accountType; an empty list accepts any type.
     */
    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val allowedAliasTypes: List<Int>
    )

    private companion object {
        val MASTER_TOKEN_AUTHORIZATION = AnalyticsFromValue("master_token_authorization", "false", false)
    }
}
