package com.yandex.passport.internal.usecase.ui

import android.net.Uri
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.sloth.data.SlothVariant

/**
 * The OAuth page where the account grants the auth SDK's client its scopes. The page comes back to
 * the environment's finish page (`<main url>/finish?status=ok`) with the token in the fragment
 * (`#access_token=...&token_type=...&expires_in=...`), which the sloth hands back as
 * SlothAuthSdkResult.
 */
internal class ScopeUrlUseCase(
    dispatchers: CoroutineDispatchers,
    private val uiLanguageProvider: UiLanguageProvider,
    private val baseUrlDispatcher: BaseUrlDispatcher,
) : UseCase<SlothVariant.AuthSdk, String>(dispatchers.io) {

    override suspend fun run(params: SlothVariant.AuthSdk): String {
        val environment = params.selectedUid.environment
        val redirectUri = Uri.parse(baseUrlDispatcher.getMainUrl(environment)).buildUpon()
            .appendEncodedPath("finish")
            .appendQueryParameter("status", "ok")
            .build()
        return Uri.parse(baseUrlDispatcher.getOAuthUrl(environment, 0L)).buildUpon()
            .appendEncodedPath("authorize")
            .appendQueryParameter("response_type", params.responseType)
            .appendQueryParameter("client_id", params.clientId)
            .appendQueryParameter("redirect_uri", redirectUri.toString())
            .appendQueryParameter("force_confirm", params.forceConfirm.toString())
            .appendQueryParameter("state", params.state)
            .appendQueryParameter("language", uiLanguageProvider.getUiLanguage().languageCode)
            .apply {
                params.callerAppId?.let { appendQueryParameter("app_id", it) }
                params.fingerprint?.let { appendQueryParameter("fingerprint", it) }
            }
            .build()
            .toString()
    }
}
