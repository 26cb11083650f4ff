/*
 * Singleton function object that builds Method.GetAuthCookie by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object GetAuthCookieFactory : (Bundle) -> Method.GetAuthCookie {
    override fun invoke(bundle: Bundle) = Method.GetAuthCookie(bundle)
}
