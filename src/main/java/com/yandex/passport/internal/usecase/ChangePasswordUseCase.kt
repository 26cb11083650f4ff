package com.yandex.passport.internal.usecase

import com.dorvivex.darkside.cookies.domain.ResultAwareUseCase
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.internal.common.TldResolver
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.properties.AuthorizationUrlProperties
import com.yandex.passport.internal.ui.ChangePasswordData

internal class ChangePasswordUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val clientChooser: ClientChooser,
    private val uiLanguageProvider: UiLanguageProvider,
    private val tldResolver: TldResolver,
    private val personProfileHelper: PersonProfileHelper,
) : ResultAwareUseCase<ChangePasswordUseCase.Params, ChangePasswordData>(coroutineDispatchers.computation) {

    override suspend fun run(params: Params): Result<ChangePasswordData> {
        val account = accountsRetriever
            .retrieve()
            .getAccountByUid(params.uid)
            ?: return Result.failure(Exception("Account with uid ${params.uid} not found"))

        // The environment comes from the account's uid, so the frontend client and URL match that
        // account rather than a caller-chosen environment.
        val environment = account.uid.environment

        val clientToken = clientChooser.getFrontendClient(environment)
        // The TLD of the change-password URL follows the current UI language, not the account.
        val locale = uiLanguageProvider.getUiLanguage()

        val changePasswordUrl = AuthorizationUrlProperties.Builder()
            .setUid(account.uid)
            .setOrigin(clientToken.passportHostUrl)
            .setTld(tldResolver.resolveTld(locale))
            .build()
            .let { properties ->
                personProfileHelper.getChangePasswordUrl(properties)
            }

        // Only building the result is wrapped here. A missing account has already returned a
        // failure, and exceptions from the earlier steps are not caught in this method.
        return runCatching {
            ChangePasswordData(
                url = changePasswordUrl.toString(),
                activityRedirectionTarget = clientToken.communicationUrl,
                environment = environment,
            )
        }
    }

    internal data class Params(
        val uid: Uid
    )
}
