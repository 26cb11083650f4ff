/*
 * Singleton function object that builds Method.GetTrackFromMagic by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object GetTrackFromMagicFactory : (Bundle) -> Method.GetTrackFromMagic {
    override fun invoke(bundle: Bundle) = Method.GetTrackFromMagic(bundle)
}
