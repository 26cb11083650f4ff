package com.yandex.passport.sloth.dependencies

import com.yandex.passport.common.account.CommonAccount
import com.yandex.passport.sloth.data.SlothCookie

interface SlothAuthDelegate {

    /**
     * cookie and trackId are always required, while locationId may be null. Gives the account
     * the cookie belongs to, or the failure.
     */
    suspend fun authorize(cookie: SlothCookie, trackId: String, locationId: Long?): Result<CommonAccount>
}
