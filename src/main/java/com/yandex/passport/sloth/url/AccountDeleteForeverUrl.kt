/*
 * Builds the initial account-delete-forever page address by handing the original url and the
 * variant's uid to the provider's resolver.
 */
package com.yandex.passport.sloth.url

import android.net.Uri
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.data.SlothVariant

internal suspend fun accountDeleteForeverUrl(
    provider: SlothInitialUrlProvider,
    slothOriginalUrl: Uri,
    variant: SlothVariant.AccountDeleteForever,
): CommonUrl {
    return provider.resolveAccountDeleteUrl(slothOriginalUrl, variant.uid)
}
