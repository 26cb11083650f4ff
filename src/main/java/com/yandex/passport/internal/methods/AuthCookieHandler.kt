package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.AuthCookie

/**
 * Single cookie under "auth_cookie". The list goes to a separate key.
 */
internal object AuthCookieHandler : ParcelableHandler<AuthCookie>("auth_cookie", true)
