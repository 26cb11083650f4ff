/*
 * Cookie list handler, kept apart from AuthCookieHandler's single "auth_cookie" key.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.AuthCookie

internal object AuthCookieListHandler : ParcelableArrayListHandler<AuthCookie>("auth_cookie_list")
