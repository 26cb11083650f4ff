package com.yandex.passport.internal.sloth

import android.net.Uri
import com.yandex.passport.common.core.FrontendUrlType
import com.yandex.passport.common.core.Uid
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
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Adapts the passport use cases and UrlRestorer to SlothUrlProvider. Both resolve methods return
 * errors as a Result and rethrow only non-timeout cancellation.
 */
internal class SlothUrlProviderImpl(
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val authQrRetryingUseCase: AuthQrUseCase.Retrying,
    private val showAuthCodeRetryingUseCase: ShowAuthCodeUseCase.Retrying,
    private val scopeAuthUrlUseCase: ScopeAuthUrlUseCase,
    private val scopeUrlUseCase: ScopeUrlUseCase,
    private val picturePushUrlUseCase: PicturePushUrlUseCase,
    private val urlRestorer: UrlRestorer,
) : SlothUrlProvider {
    override suspend fun resolveUrl(url: String, uid: Uid): Result<CommonUrl> {
        // Timeouts become failures, other cancellations are propagated
        return try {
            Result.success(CommonUrl.fromUrl(urlRestorer.restoreUrl(uid.value, url)))
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            // Wrapping this in a Result would hide that the caller's coroutine is being cancelled.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun getAuthorizationUrl(
        uid: Uid,
        locale: Locale,
        returnUrl: String,
        frontendUrlType: FrontendUrlType,
    ): Result<CommonUrl> {
        val params = GetAuthorizationUrlUseCase.Params(
            uid = uid,
            locale = locale,
            returnUrl = returnUrl,
            frontendUrlType = frontendUrlType,
        )
        return getAuthorizationUrlUseCase(params)
    }

    override suspend fun getPicturePushUrl(variant: SlothVariant.PicturePush): Result<CommonUrl> {
        val params = PicturePushUrlUseCase.Params(
            trackId = variant.trackId,
            phoneNumber = variant.state,
            deviceOs = variant.url,
            uid = variant.uid,
        )
        return picturePushUrlUseCase(params)
    }

    override suspend fun getAuthQrUrl(url: String, uid: Uid): Result<CommonUrl> {
        return authQrRetryingUseCase(AuthQrUseCase.Params(url = url, uid = uid))
    }

    /**
     * Builds the same params as getUnauthorizedAuthSdkUrl; only the use case differs.
     */
    override suspend fun getAuthSdkUrl(variant: SlothVariant.AuthSdk): Result<CommonUrl> {
        val params = ScopeUrlUseCase.Params(
            uid = variant.selectedUid,
            clientId = variant.clientId,
            uri = variant.responseType,
            force = variant.forceConfirm,
            callerPackageId = variant.callerAppId,
            callerSha256 = variant.fingerprint,
            state = variant.state,
        )
        return scopeAuthUrlUseCase(params)
    }

    override suspend fun getUnauthorizedAuthSdkUrl(variant: SlothVariant.AuthSdk): Result<CommonUrl> {
        val params = ScopeUrlUseCase.Params(
            uid = variant.selectedUid,
            clientId = variant.clientId,
            uri = variant.responseType,
            force = variant.forceConfirm,
            callerPackageId = variant.callerAppId,
            callerSha256 = variant.fingerprint,
            state = variant.state,
        )
        return scopeUrlUseCase(params)
    }

    override suspend fun getAuthCodeUrl(url: String, uid: Uid): Result<CommonUrl> {
        return showAuthCodeRetryingUseCase(ShowAuthCodeUseCase.Params(url, uid))
    }

    override suspend fun resolveUidUrl(url: String, uid: Uid): Result<CommonUrl> {
        // Timeouts become failures, other cancellations are propagated
        return try {
            // The url goes through Uri.parse before restoring. Only the "mode" query parameter is
            // dropped from the restored url; the others stay.
            Result.success(
                CommonUrl.fromUrl(urlRestorer.restoreUidUrl(uid.value, Uri.parse(url).toString()))
                    .removeQueryParameter("mode")
            )
        } catch (e: TimeoutCancellationException) {
            // Must stay above the CancellationException clause, as in resolveUrl.
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
