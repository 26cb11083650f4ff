package com.yandex.passport.internal.sloth

import com.yandex.passport.common.core.FrontendUrlType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.ui.lang.UiLanguage
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import com.yandex.passport.internal.usecase.ui.AuthQrUseCase
import com.yandex.passport.internal.usecase.ui.PicturePushUrlUseCase
import com.yandex.passport.internal.usecase.ui.ScopeAuthUrlUseCase
import com.yandex.passport.internal.usecase.ui.ScopeUrlUseCase
import com.yandex.passport.internal.usecase.ui.ShowAuthCodeUseCase
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.dependencies.SlothUrlProvider
import java.util.Locale

/**
 * Gives the sloth its pages: plain ones through UrlRestorer, the pages of a signed-in account
 * through the backend's authorization url (the account's session opens on the way to the page).
 * An authorization url that can't be had fails the call, and the session shows its error page.
 */
internal class SlothUrlProviderImpl(
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val authQrRetrying: AuthQrUseCase.Retrying,
    private val showAuthCodeRetrying: ShowAuthCodeUseCase.Retrying,
    private val scopeAuthUrlUseCase: ScopeAuthUrlUseCase,
    private val scopeUrlUseCase: ScopeUrlUseCase,
    private val picturePushUrlUseCase: PicturePushUrlUseCase,
    private val urlRestorer: UrlRestorer,
) : SlothUrlProvider {

    override suspend fun resolveUrl(url: String, uid: Uid?): String =
        uid?.let { urlRestorer.restoreUrl(it.value, url) } ?: url

    /**
     * Without an account the page opens as it is; an account's page opens through its
     * authorization url.
     */
    override suspend fun getFrontendUrl(uid: Uid?, locale: Locale, returnUrl: String, frontendUrlType: FrontendUrlType): String {
        uid ?: return returnUrl
        return getAuthorizationUrlUseCase.execute(
            GetAuthorizationUrlUseCase.Params(
                uid = uid,
                language = UiLanguage(locale),
                successUrl = CommonUrl(returnUrl),
                failureUrl = null,
                reportParams = emptyMap(),
            )
        ).getOrThrow().urlString
    }

    override suspend fun getPicturePushUrl(variant: SlothVariant.PicturePush): String? = picturePushUrlUseCase(variant)

    override suspend fun buildAuthUrl(url: String, uid: Uid): String =
        authQrRetrying.execute(AuthQrUseCase.Params(CommonUrl(url), uid)).getOrThrow().urlString

    override suspend fun getAuthSdkUrl(variant: SlothVariant.AuthSdk): String? = scopeAuthUrlUseCase(variant)

    override suspend fun getAuthSdkFallbackUrl(variant: SlothVariant.AuthSdk): String? = scopeUrlUseCase(variant)

    override suspend fun resolveWebUrl(url: String, uid: Uid?): String = resolveUrl(url, uid)

    /**
     * The url names the account: an account's page opens through its authorization url, without
     * the "mode" query parameter.
     */
    override suspend fun resolveUidUrl(url: String, uid: Uid?): String {
        uid ?: return CommonUrl(url).removeQueryParameter("mode").urlString
        return showAuthCodeRetrying.execute(ShowAuthCodeUseCase.Params(CommonUrl(url), uid)).getOrThrow().urlString
    }
}
