package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.AuthCookie

/**
 * Single cookie under "auth_cookie", null when there is none. The list goes to a separate key.
 */
internal object AuthCookieHandler : OptionalParcelableHandler<AuthCookie>("auth_cookie")
