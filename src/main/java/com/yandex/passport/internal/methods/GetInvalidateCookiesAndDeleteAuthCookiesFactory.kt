/*
 * Singleton function object, usable wherever a (Bundle) ->
 * Method.GetInvalidateCookiesAndDeleteAuthCookies is expected, that passes the Bundle to that
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object GetInvalidateCookiesAndDeleteAuthCookiesFactory : (Bundle) -> Method.GetInvalidateCookiesAndDeleteAuthCookies {
    override fun invoke(bundle: Bundle) = Method.GetInvalidateCookiesAndDeleteAuthCookies(bundle)
}
