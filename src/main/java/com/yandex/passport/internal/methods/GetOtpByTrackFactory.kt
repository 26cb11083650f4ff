/*
 * Singleton function object that builds Method.GetOtpByTrack by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal object GetOtpByTrackFactory : (Bundle) -> Method.GetOtpByTrack {
    override fun invoke(bundle: Bundle) = Method.GetOtpByTrack(bundle)
}
