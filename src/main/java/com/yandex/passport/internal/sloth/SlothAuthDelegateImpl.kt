package com.yandex.passport.internal.sloth

import com.yandex.passport.common.account.CommonAccount
import com.yandex.passport.internal.account.toPassportEnvironmentImpl
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import com.yandex.passport.sloth.data.SlothCookie
import com.yandex.passport.sloth.dependencies.SlothAuthDelegate

/**
 * Signs in with the cookies the web sign-in left: AuthByCookieUseCase exchanges them for a
 * master token and saves the account it belongs to.
 */
internal class SlothAuthDelegateImpl(
    private val authByCookieUseCase: AuthByCookieUseCase,
) : SlothAuthDelegate {

    override suspend fun authorize(cookie: SlothCookie, trackId: String, locationId: Long?): Result<CommonAccount> =
        authByCookieUseCase.execute(
            AuthByCookieUseCase.Params(
                Cookie.create(cookie.environment.toPassportEnvironmentImpl(), cookie.domain, cookie.value),
                AnalyticsFromValue("sloth", "false", false),
                trackId,
                locationId,
            )
        )
}
