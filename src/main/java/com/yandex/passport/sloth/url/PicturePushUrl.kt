package com.yandex.passport.sloth.url

import android.net.Uri
import com.yandex.passport.common.core.FrontendUrlType
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.data.SlothVariant

internal suspend fun picturePushUrl(
    provider: SlothInitialUrlProvider,
    slothOriginalUrl: Uri,
    variant: SlothVariant.PicturePush,
): CommonUrl {
    // Falls back to the original url when the picture push url can't be obtained.
    val base = provider.urlProvider.getPicturePushUrl(variant)
        ?.let(Uri::parse) ?: slothOriginalUrl

    // Whichever base is chosen, picture push or original, it is always wrapped as a passport
    // frontend url for the uid.
    return provider.buildFrontendUrl(base, variant.uid, FrontendUrlType.PASSPORT)
}
