/*
 * Singleton function object that builds Method.UpdateAuthCookie by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object UpdateAuthCookieFactory : (Bundle) -> Method.UpdateAuthCookie {
    override fun invoke(bundle: Bundle) = Method.UpdateAuthCookie(bundle)
}
