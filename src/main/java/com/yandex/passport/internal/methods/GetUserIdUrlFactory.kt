/*
 * Singleton function object that builds Method.GetUserIdUrl by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object GetUserIdUrlFactory : (Bundle) -> Method.GetUserIdUrl {
    override fun invoke(bundle: Bundle) = Method.GetUserIdUrl(bundle)
}
