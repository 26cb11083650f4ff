package com.yandex.passport.internal.sloth

import com.yandex.passport.common.account.CommonAccount
import com.yandex.passport.sloth.data.SlothCookie
import com.yandex.passport.sloth.dependencies.SlothAuthDelegate

/**
 * Signs in with the cookies the web sign-in left. The exchange of the cookies for an account goes
 * through AuthByCookieUseCase and the SDK's LoginController, neither of which is in this build, so
 * the sign-in fails and the session reports the failure.
 */
internal class SlothAuthDelegateImpl : SlothAuthDelegate {

    override suspend fun authorize(cookie: SlothCookie, trackId: String, locationId: Long?): Result<CommonAccount> =
        Result.failure(IllegalStateException("AuthByCookieUseCase is not in this build"))
}
