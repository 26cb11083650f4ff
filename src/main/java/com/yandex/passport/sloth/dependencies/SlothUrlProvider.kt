/*
 * Suspending builders that turn URLs, account uids, locales and variants into final URL strings.
 * Most methods that take a uid accept null, but buildAuthUrl requires one. The picture-push and
 * auth SDK lookups return nullable strings.
 */
package com.yandex.passport.sloth.dependencies

import com.yandex.passport.common.core.FrontendUrlType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.sloth.data.SlothVariant
import java.util.Locale

interface SlothUrlProvider {

    suspend fun resolveUrl(url: String, uid: Uid?): String
    suspend fun getFrontendUrl(uid: Uid?, locale: Locale, returnUrl: String, frontendUrlType: FrontendUrlType): String

    suspend fun getPicturePushUrl(variant: SlothVariant.PicturePush): String?
    suspend fun buildAuthUrl(url: String, uid: Uid): String
    suspend fun getAuthSdkUrl(variant: SlothVariant.AuthSdk): String?
    suspend fun getAuthSdkFallbackUrl(variant: SlothVariant.AuthSdk): String?

    suspend fun resolveWebUrl(url: String, uid: Uid?): String

    suspend fun resolveUidUrl(url: String, uid: Uid?): String
}
