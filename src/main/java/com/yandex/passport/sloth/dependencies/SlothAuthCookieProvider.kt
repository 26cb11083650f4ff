/*
 * Suspending lookup of the auth cookie string for an optional account and a host.
 */
package com.yandex.passport.sloth.dependencies

import com.yandex.passport.common.core.Uid

interface SlothAuthCookieProvider {

    suspend fun provideCookie(uid: Uid?, host: String): String
}
