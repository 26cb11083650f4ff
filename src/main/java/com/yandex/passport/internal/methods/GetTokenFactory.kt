/*
 * Singleton function object that builds Method.GetToken by passing the Bundle to its constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object GetTokenFactory : (Bundle) -> Method.GetToken {
    override fun invoke(bundle: Bundle) = Method.GetToken(bundle)
}
