/*
 * Singleton function object that builds Method.RemoveAccountExplicitly by passing the given Bundle
 * to its constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object RemoveAccountExplicitlyFactory : (Bundle) -> Method.RemoveAccountExplicitly {
    override fun invoke(bundle: Bundle) = Method.RemoveAccountExplicitly(bundle)
}
