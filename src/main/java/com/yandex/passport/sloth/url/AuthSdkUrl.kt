/*
 * Builds the initial Auth SDK page address by passing the whole variant to the provider's
 * resolver.
 */
package com.yandex.passport.sloth.url

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.data.SlothVariant

internal suspend fun authSdkUrl(
    provider: SlothInitialUrlProvider,
    variant: SlothVariant.AuthSdk,
): CommonUrl {
    return provider.resolveAuthSdkUrl(variant)
}
