package com.yandex.passport.internal.sloth

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.usecase.ui.FetchAuthCookieUseCase
import com.yandex.passport.sloth.dependencies.SlothAuthCookieProvider

/**
 * The session cookie of an account for a host, as one Cookie header ("name=value; name=value").
 * Without an account there is none; an account's cookies come from FetchAuthCookieUseCase, and a
 * failure to get them fails the call.
 */
internal class SlothAuthCookieProviderImpl(
    private val fetchAuthCookieUseCase: FetchAuthCookieUseCase,
) : SlothAuthCookieProvider {

    override suspend fun provideCookie(uid: Uid?, host: String): String {
        if (uid == null) return ""
        val authCookie = fetchAuthCookieUseCase.execute(FetchAuthCookieUseCase.Params(host, uid)).getOrThrow()
        // Each cookie line may carry attributes after its name=value pair; the header takes the pairs.
        return authCookie.cookies.joinToString("; ") { it.substringBefore(';').trim() }
    }
}
