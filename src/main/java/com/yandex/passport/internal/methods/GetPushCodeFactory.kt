/*
 * Singleton function object that builds Method.GetPushCode by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object GetPushCodeFactory : (Bundle) -> Method.GetPushCode {
    override fun invoke(bundle: Bundle) = Method.GetPushCode(bundle)
}
