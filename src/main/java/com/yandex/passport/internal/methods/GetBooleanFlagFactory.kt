/*
 * Singleton function object that builds Method.GetBooleanFlag by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object GetBooleanFlagFactory : (Bundle) -> Method.GetBooleanFlag {
    override fun invoke(bundle: Bundle) = Method.GetBooleanFlag(bundle)
}
