/*
 * Resolves the initial address for a web url push from the original url and uid; the result may be
 * null.
 */
package com.yandex.passport.sloth.url

import android.net.Uri
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.data.SlothVariant

internal suspend fun webUrlPushUrl(
    provider: SlothInitialUrlProvider,
    slothOriginalUrl: Uri,
    variant: SlothVariant.WebUrlPush,
): CommonUrl? {
    return provider.resolveUrl(slothOriginalUrl, variant.uid)
}
