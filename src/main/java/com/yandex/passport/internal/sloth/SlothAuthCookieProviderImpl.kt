package com.yandex.passport.internal.sloth

import com.yandex.passport.common.core.Uid
import com.yandex.passport.sloth.dependencies.SlothAuthCookieProvider

/**
 * The session cookie of an account for a host. Without an account there is none; an account's
 * cookie comes from FetchAuthCookieUseCase, which is not in this build, so asking for one fails
 * and the session shows its error page.
 */
internal class SlothAuthCookieProviderImpl : SlothAuthCookieProvider {

    override suspend fun provideCookie(uid: Uid?, host: String): String =
        if (uid == null) "" else throw IllegalStateException("FetchAuthCookieUseCase is not in this build")
}
