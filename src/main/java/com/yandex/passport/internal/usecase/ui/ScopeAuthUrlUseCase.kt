package com.yandex.passport.internal.usecase.ui

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingWrapper
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import com.yandex.passport.sloth.data.SlothVariant

/**
 * The auth SDK's OAuth page ([ScopeUrlUseCase]) behind the selected account's authorization url,
 * so the page opens signed in. Null when the authorization url can't be had: the sloth then opens
 * the OAuth page itself. An invalid token drops the account's client tokens.
 */
internal class ScopeAuthUrlUseCase(
    dispatchers: CoroutineDispatchers,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val uiLanguageProvider: UiLanguageProvider,
    private val clientTokenDroppingWrapper: ClientTokenDroppingWrapper,
    private val scopeUrlUseCase: ScopeUrlUseCase,
) : UseCase<SlothVariant.AuthSdk, String?>(dispatchers.io) {

    override suspend fun run(params: SlothVariant.AuthSdk): String? {
        val scopeUrl = scopeUrlUseCase(params)
        return getAuthorizationUrlUseCase.execute(
            GetAuthorizationUrlUseCase.Params(
                uid = params.selectedUid,
                language = uiLanguageProvider.getUiLanguage(),
                successUrl = CommonUrl(scopeUrl),
                failureUrl = null,
                reportParams = emptyMap(),
            )
        ).onFailure {
            if (it is InvalidTokenException) {
                clientTokenDroppingWrapper.dropAccountByUid(params.selectedUid)
            }
        }.getOrNull()?.urlString
    }
}
