/*
 * Singleton function object that builds Method.GetLocationId by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object GetLocationIdFactory : (Bundle) -> Method.GetLocationId {
    override fun invoke(bundle: Bundle) = Method.GetLocationId(bundle)
}
