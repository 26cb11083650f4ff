/*
 * Passes CookieHandler and the given Cookie to HandlerArgument.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Cookie

internal class CookieArgument(cookie: Cookie) : HandlerArgument<Cookie>(CookieHandler, cookie)
