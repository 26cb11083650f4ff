/*
 * Builds an authorization URL for the signed-in account that lands on a caller-supplied return
 * URL, and fails with PassportAccountNotAuthorizedException when no account is current. The work
 * is delegated to GetAuthorizationUrlUseCase, with the current UI language and no failure URL or
 * report parameters. Retrying wraps this use case and sets thirty retries and a constant strategy
 * with a one-second delay.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.domain.RetryStrategy
import com.yandex.passport.common.domain.RetryingUseCase
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.CurrentAccountManager

internal class UserMenuUrlUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val currentAccountManager: CurrentAccountManager,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val uiLanguageProvider: UiLanguageProvider,
) : ResultAwareUseCase<UserMenuUrlUseCase.Params, CommonUrl>(coroutineDispatchers.io) {
    /**
     * returnUrl becomes the success URL of the authorization link.
     */
    data class Params(
        val environment: Environment,
        val returnUrl: CommonUrl,
    )

    /**
     * Retries the parent use case from the default dispatcher, while each attempt still runs on
     * io.
     */
    class Retrying(
        coroutineDispatchers: CoroutineDispatchers,
        userMenuUrlUseCase: UserMenuUrlUseCase,
    ) : RetryingUseCase<Params, CommonUrl>(
        coroutineDispatcher = coroutineDispatchers.default,
        useCase = userMenuUrlUseCase,
    ) {
        override val maxRetries = 30
        // One second between attempts.
        override val initialDelay = CommonTime(0, 0, 1, 0)
        override val retryStrategy = RetryStrategy.CONSTANT
    }

    /**
     * The account is read from CurrentAccountManager on each call, so a retried attempt picks up
     * an account that has since signed in.
     */
    override suspend fun run(params: Params): Result<CommonUrl> {
        // The inner return exits run with the delegate's Result as is, so its failures pass
        // through unchanged and the elvis branch is reached only when there is no current account.
        return currentAccountManager.currentAccount?.let { account ->
            return getAuthorizationUrlUseCase.execute(
                GetAuthorizationUrlUseCase.Params(
                    uid = account.uid,
                    language = uiLanguageProvider.getUiLanguage(),
                    successUrl = params.returnUrl,
                    failureUrl = null,
                    reportParams = emptyMap(),
                )
            )
        } ?: Result.failure(PassportAccountNotAuthorizedException())
    }
}
