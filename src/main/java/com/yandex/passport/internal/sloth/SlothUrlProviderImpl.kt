package com.yandex.passport.internal.sloth

import android.net.Uri
import com.yandex.passport.common.core.FrontendUrlType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.usecase.ui.ScopeUrlUseCase
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.dependencies.SlothUrlProvider
import java.util.Locale

/**
 * Adapts UrlRestorer to SlothUrlProvider. The urls that need the backend's authorization, picture
 * push answers and the auth sdk's signed-in page come from use cases that are not in this build
 * (GetAuthorizationUrlUseCase, PicturePushUrlUseCase, ScopeAuthUrlUseCase): the nullable ones are absent, the
 * others fail, and the session shows its error page.
 */
internal class SlothUrlProviderImpl(
    private val urlRestorer: UrlRestorer,
    private val scopeUrlUseCase: ScopeUrlUseCase,
) : SlothUrlProvider {

    override suspend fun resolveUrl(url: String, uid: Uid?): String =
        uid?.let { urlRestorer.restoreUrl(it.value, url) } ?: url

    /**
     * Without an account the page opens as it is; an account's page needs its authorization url.
     */
    override suspend fun getFrontendUrl(uid: Uid?, locale: Locale, returnUrl: String, frontendUrlType: FrontendUrlType): String =
        if (uid == null) returnUrl else authorizationUrlMissing()

    override suspend fun getPicturePushUrl(variant: SlothVariant.PicturePush): String? = null

    override suspend fun buildAuthUrl(url: String, uid: Uid): String = authorizationUrlMissing()

    override suspend fun getAuthSdkUrl(variant: SlothVariant.AuthSdk): String? = null

    override suspend fun getAuthSdkFallbackUrl(variant: SlothVariant.AuthSdk): String? = scopeUrlUseCase(variant)

    override suspend fun resolveWebUrl(url: String, uid: Uid?): String = resolveUrl(url, uid)

    /**
     * The url names the account; only the "mode" query parameter is dropped from it.
     */
    override suspend fun resolveUidUrl(url: String, uid: Uid?): String {
        val restored = Uri.parse(uid?.let { urlRestorer.restoreUidUrl(it.value, url) } ?: url)
        val builder = restored.buildUpon().clearQuery()
        restored.queryParameterNames.filter { it != "mode" }.forEach { name ->
            restored.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
        }
        return builder.build().toString()
    }

    private fun authorizationUrlMissing(): Nothing =
        throw IllegalStateException("GetAuthorizationUrlUseCase is not in this build")
}
