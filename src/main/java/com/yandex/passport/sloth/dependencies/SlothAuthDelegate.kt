package com.yandex.passport.sloth.dependencies

import com.yandex.passport.sloth.data.SlothCookie

interface SlothAuthDelegate {

    /**
     * cookie and trackId are always required, while locationId may be null.
     */
    suspend fun authorize(cookie: SlothCookie, trackId: String, locationId: Long?)
}
